/*
 * Declares the query operators as shared constants. Each constant pairs a short name, a pattern
 * with numbered placeholders, a validator for the operand count and a pattern filler that turns a
 * table, column and values into the inputs for those placeholders. Comparison operators use {0}
 * for the column and {1}, or {1} and {2}, for values. Brackets and the connectives and, or and not
 * have patterns with no placeholders and accept no operands, so a full condition is a sequence of
 * these fragments appended in order. The constants are created once, when the interface first
 * initializes, and are shared by every caller.
 */
package com.brarovia.platform.mdm.ers.search;

import com.brarovia.platform.mdm.ers.search.impl.MultpleRequiredOperandValidator;
import com.brarovia.platform.mdm.ers.search.impl.NoColumnNoValuePatternFiller;
import com.brarovia.platform.mdm.ers.search.impl.NoOperandValidator;
import com.brarovia.platform.mdm.ers.search.impl.Operator;
import com.brarovia.platform.mdm.ers.search.impl.SingleColumnBetweenValuePatternFiller;
import com.brarovia.platform.mdm.ers.search.impl.SingleColumnLikeValuePatternFiller;
import com.brarovia.platform.mdm.ers.search.impl.SingleColumnSingleValuePatternFiller;
import com.brarovia.platform.mdm.ers.search.impl.SingleRequiredOperandValidator;

public interface IOperator {

	/**
	 * Short codes returned by getName; each operator constant below is built with the code of the
	 * same name, for example Equals with eq.
	 */
	public static interface Names {
		public static final String Equals = "eq";
		public static final String NotEquals = "ne";
		public static final String Greater = "gt";
		public static final String GreaterOrEquals = "ge";
		public static final String Lesser = "lt";
		public static final String LesserOrEquals = "le";
		public static final String Between = "between";
		public static final String In = "in";
		public static final String NotIn = "notIn";
		public static final String Like = "like";

		public static final String StartBracket = "sb";
		public static final String EndBracket = "eb";
		public static final String And = "and";
		public static final String Or = "or";
		public static final String Not = "not";
	}
	
    /**
     * Single operand: with column X and value v, the pattern gives " X = v".
     */
    public static final IOperator Equals = new Operator(Names.Equals, " {0} = {1}", new SingleRequiredOperandValidator(), new SingleColumnSingleValuePatternFiller());
    
    public static final IOperator NotEquals = new Operator(Names.NotEquals, " {0} != {1}", new SingleRequiredOperandValidator(), new SingleColumnSingleValuePatternFiller());
    
    public static final IOperator Greater = new Operator(Names.Greater, " {0} > {1}", new SingleRequiredOperandValidator(), new SingleColumnSingleValuePatternFiller());
    
    public static final IOperator GreaterOrEquals = new Operator(Names.GreaterOrEquals, " {0} >= {1}", new SingleRequiredOperandValidator(), new SingleColumnSingleValuePatternFiller());
    
    public static final IOperator Lesser = new Operator(Names.Lesser, " {0} < {1}", new SingleRequiredOperandValidator(), new SingleColumnSingleValuePatternFiller());
    
    public static final IOperator LesserOrEquals = new Operator(Names.LesserOrEquals, " {0} <= {1}", new SingleRequiredOperandValidator(), new SingleColumnSingleValuePatternFiller());
    
    /**
     * The validator is built with 2 and the pattern has slots {1} and {2}: with column X and
     * values a and b the text is " X between a and b".
     */
    public static final IOperator Between = new Operator(Names.Between, " {0} between {1} and {2}", new MultpleRequiredOperandValidator(2), new SingleColumnBetweenValuePatternFiller());
    
    /**
     * The validator gets null instead of a count, unlike Between's 2, and the pattern has a single
     * slot {1} for the whole value list.
     */
    public static final IOperator In = new Operator(Names.In, " {0} in({1})", new MultpleRequiredOperandValidator(null), new SingleColumnLikeValuePatternFiller());
    
    public static final IOperator NotIn = new Operator(Names.NotIn, " {0} not in ({1})", new MultpleRequiredOperandValidator(null), new SingleColumnLikeValuePatternFiller());
    
    /**
     * Uses the same single-operand validator and filler as Equals; only the keyword differs.
     */
    public static final IOperator Like = new Operator(Names.Like, " {0} like {1}", new SingleRequiredOperandValidator(), new SingleColumnSingleValuePatternFiller());
    
    /**
     * Brackets and connectives are fixed text fragments; their filler is given no column or value
     * slots to fill.
     */
    public static final IOperator StartBracket = new Operator(Names.StartBracket, " (", new NoOperandValidator(), new NoColumnNoValuePatternFiller());
    
    public static final IOperator EndBracket = new Operator(Names.EndBracket, " )", new NoOperandValidator(), new NoColumnNoValuePatternFiller());

    public static final IOperator And =  new Operator(Names.And, " and", new NoOperandValidator(), new NoColumnNoValuePatternFiller());
    
    public static final IOperator Or =  new Operator(Names.Or, " or", new NoOperandValidator(), new NoColumnNoValuePatternFiller());
    
    public static final IOperator Not =  new Operator(Names.Not, " not", new NoOperandValidator(), new NoColumnNoValuePatternFiller());

    IOperandValidator getValidator();

    String getName();

    String getPattern();
    
    <T> Object[] getPatternInputs(String dbTableName, IDbColumnAttributes<T> column, T... filterValues);
}
