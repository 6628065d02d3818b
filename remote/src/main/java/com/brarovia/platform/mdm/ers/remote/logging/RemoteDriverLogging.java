/*
 * Spring AOP advice that logs an info line when an advised method is entered and another when it
 * returns normally. On entry it tries to read the first argument as a JSON search request, binding
 * it with Jackson into the private nested classes below. It then appends the requested format, top
 * count, pagination, filters and sorts that it finds. Any parse or formatting failure is
 * swallowed, so the entry line simply lacks parameters. The parser and logger are static and
 * shared by every advice instance.
 */
package com.brarovia.platform.mdm.ers.remote.logging;

import com.brarovia.platform.mdm.ers.remote.impl.RemoteDriver;
import com.brarovia.platform.mdm.ers.search.IPageAttributes;
import com.brarovia.platform.mdm.ers.search.SortDirection;
import com.brarovia.platform.mdm.ers.search.impl.BaseColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.BaseSortAttributes;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.AfterReturningAdvice;
import org.springframework.aop.MethodBeforeAdvice;

public class RemoteDriverLogging implements MethodBeforeAdvice, AfterReturningAdvice
{
    /**
     * Named after RemoteDriver rather than this class, so these lines follow that logger's
     * category and level settings.
     */
    private static final Logger logger = LoggerFactory.getLogger(RemoteDriver.class);
    
    /**
     * Holds no state; parse builds a fresh ObjectMapper on each call, so concurrent requests share
     * nothing mutable through it.
     */
    private static SearchAttributeParser _parser = new SearchAttributeParser(); 

    @Override
    public void before(Method method, Object[] args, Object target) throws Throwable
    {	
        logger.info(createEnteringLogline(method.getName(), args, "Entering method..."));
    }

    /**
     * Runs only after a normal return, not when the method throws, so a failed call leaves an
     * entry line with no exit line. For RemoteDriver endpoints the return value is the unwritten
     * StreamingOutput, so this line is logged before the driver writes the report.
     */
    public void afterReturning(Object returnValue, Method method, Object[] args, Object target) throws Throwable
    {
    	logger.info(createExitingLogline(method.getName(), "...Exiting method"));
    }

    private static String createEnteringLogline(String method, Object[] args, String message) 
    {
    	String parameters = "";
    	StringBuffer log = new StringBuffer();
    	log.append("{").append(method).append("} ");
    	log.append(message);
    	
    	// determine the search attributes
    	if(args != null && args.length > 0 && args[0] != null)
    	{
    		// Only the first argument is inspected. A method with no arguments, such as
    		// getVersion, or with a null first argument, gets just the bare entry message.
    		String value = args[0].toString();
    		// The catch covers failures from both parsing and building the parameter text. This
    		// includes Jackson rejecting JSON with properties these classes don't declare, which
    		// it does by default.
    		try
    		{
    			SearchObject attributes = _parser.parse(value);
    			if(attributes != null) {parameters = createSearchAttributeLogline(attributes);}
    		}
    		catch(Exception exc) {}
    		
    		if(parameters != null && parameters.length() > 0)
    		{
    			log.append("\n\tParameters:"); log.append(parameters);
    		}
    	}
		return log.toString();
	}

	private static String createExitingLogline(String method, String message) 
    {
    	StringBuffer log = new StringBuffer();
    	log.append("{").append(method).append("} ");
    	log.append(message);
		return log.toString();
	}

	/**
	 * Each section that is present adds its own line prefixed with a newline and a tab; absent
	 * sections are skipped, so an empty result means nothing loggable was found.
	 */
	private static String createSearchAttributeLogline(SearchObject attributes)
    {
    	StringBuffer parameters = new StringBuffer();
    	
    	// what was the requested format
    	if(attributes.getRequestedFormat() != null) {parameters.append("\n\trequest format: " + attributes.getRequestedFormat());}
    	
    	// what was the requested max records
    	if(attributes.getTop() != null) {parameters.append("\n\trequest top: " + attributes.getTop());}

    	// what, if any, were the requested paging attributes
    	if(attributes.getPageAttributes() != null)
    	{
    		IPageAttributes page = attributes.getPageAttributes();
    		// Logs the end of the range as offset plus size: offset 20 with size 10 gives "request
    		// pagination: 20 to 30".
    		parameters.append("\n\trequest pagination: " + page.getOffset() + " to " + (page.getOffset() != null && page.getSize() != null ? page.getOffset() + page.getSize() : null));
    	}
    	
    	// create a log line from filters
    	FilterAttributes filterAttributes = attributes.getFilterAttributes();
    	List<Filter> filters = filterAttributes != null ? filterAttributes.getFilters() : null;
    	if(filters != null && filters.size() > 0)
    	{
    		parameters.append("\n\trequest filters:");
    		for(Filter f : filters)
    		{
    			// Filters without a column are skipped. Each other filter logs its mapped name,
    			// operator name and values: column "os", operator "eq" and values [1, 2] give "-
    			// os eq [1, 2]".
    			if(f.getColumn() != null) 
    			{		
    				parameters.append("\n\t- "); parameters.append(f.getColumn().getMappedName() + " ");
    				parameters.append((f.getOperator() != null ? f.getOperator().getName() : null) + " "); parameters.append(Arrays.toString(f.getValues()));
    			}
    		}
    	}
    	
    	// create a log line for the sort attributes
    	SortAttributes sortAttributes = attributes.getSortAttributes();
    	if(sortAttributes != null)
    	{
    		List<SortColumn> sortColumns = sortAttributes.getSortList();
    		if(sortColumns != null && sortColumns.size() > 0)
    		{
    			parameters.append("\n\trequest sorting:");
    			for(SortColumn sort : sortAttributes.getSortList())
    			{
    				parameters.append("\n\t- "); parameters.append((sort.getColumnAttributes() != null ? sort.getColumnAttributes().getMappedName() : null) + " ");
    				// Only Ascending gets the ascending label; any other direction, including a
    				// missing one, takes the other label.
    				parameters.append(sort.getSortDirection() == SortDirection.Ascending ? "ascending" : "decending");
    			}
    		}
    	}
    	
    	return parameters.toString();
    }
    
    
    // POJO's for transferring the posted JSON request
    private static class SearchAttributeParser
    {
    	/**
    	 * Parse a JSON string fragment into a set of search 
    	 * attributes for use with report and widget requests
    	 * 
    	 * @throws IOException
    	 */
    	public SearchObject parse(String jsonSearchString) throws IOException
    	{
    		// Null or empty input returns null without calling Jackson, which the caller treats as
    		// having no parameters.
    		SearchObject result = null;
    		if(jsonSearchString != null && jsonSearchString.length() > 0)
    		{	
    			ObjectMapper mapper = new ObjectMapper();
    			result = mapper.readValue(jsonSearchString, SearchObject.class);
    		}
    		return result;
    	}
    }
    
    private static class SearchObject
	{
    	private Integer _top;
    	private String  _requestedFormat;
    	private PageObject _pageAttributes;
    	private FilterAttributes _filterAttributes;
    	private SortAttributes _sortAttributes;
    	
		@JsonProperty("requestedFormat")
    	public String getRequestedFormat() {return _requestedFormat;}
    	@JsonProperty("requestedFormat")
    	public void setRequestedFormat(String requestedFormat) {_requestedFormat = requestedFormat;}
    	
		@JsonProperty("pageAttributes")	
    	public PageObject getPageAttributes() {return _pageAttributes;}
		@JsonProperty("pageAttributes")
    	public void setPageAttributes(PageObject pageAttributes) {_pageAttributes = pageAttributes;}
		
		@JsonProperty("top")
    	public Integer getTop() { return _top; }
		@JsonProperty("top")
    	public void setTop(Integer top) { _top = top; }
    
		@JsonProperty("filterAttributes")	
		public FilterAttributes getFilterAttributes() {return _filterAttributes;}
		@JsonProperty("filterAttributes")	
		public void setFilterAttributes(FilterAttributes filterAttributes) {_filterAttributes = filterAttributes;}

		@JsonProperty("sortAttributes")	
		public SortAttributes getSortAttributes() {return _sortAttributes;}
		@JsonProperty("sortAttributes")	
		public void setSortAttributes(SortAttributes sortAttributes) {_sortAttributes = sortAttributes;}
	}
	
	/**
	 * Implements IPageAttributes so the log builder can read it through that interface; both
	 * values are boxed and are null when absent.
	 */
	private static class PageObject implements IPageAttributes
	{
		private Integer _offset;
		private Integer _size;
	
		@JsonProperty("offset")
		public Integer getOffset() {return _offset;}
		@JsonProperty("offset")
		public void setOffset(Integer offset) {_offset= offset;}
		
		@JsonProperty("size")
		public Integer getSize() {return _size;}
		@JsonProperty("size")
		public void setSize(Integer size) {_size = size;}
	}
	
	private static class FilterAttributes
	{
		List<Filter> _filters;
		
		@JsonProperty("filters")
		public List<Filter> getFilters() { return _filters; }
		@JsonProperty("filters")
		public void setFilters(List<Filter> filters) {_filters = filters;}
	}
	
	/**
	 * The JSON key is "sorts" although the accessors are named SortList; the annotation, not the
	 * method name, sets the key.
	 */
	private static class SortAttributes
	{
		List<SortColumn> _sorts;
		
		@JsonProperty("sorts")
		public List<SortColumn> getSortList() { return _sorts; }
		@JsonProperty("sorts")
		public void setSortList(List<SortColumn> sort) {_sorts = sort;}	
	}
	
	/**
	 * Declares only setters. The fields they assign, and the getters the log builder calls, come
	 * from BaseSortAttributes.
	 */
	private static class SortColumn extends BaseSortAttributes
	{
		@JsonProperty("columnAttributes")
		public void setColumnAttributes(Column columnAttributes) { _columnAttributes = columnAttributes; }
	
		@JsonProperty("sortDirection")
		public void setSortDirection(SortDirection sortDirection) { _sortDirection = sortDirection; }
	}
	
	private static class Filter
	{
		private Column _column;
		private Operator _operator;
		private Object[] _values;
		
		@JsonProperty("column")
		public Column getColumn() { return _column; }
		@JsonProperty("column")
		public void setColumn(Column column) { _column = column; }
				
		@JsonProperty("operator")
		public Operator getOperator() { return _operator; }
		@JsonProperty("operator")
		public void setOperator(Operator operator) { _operator = operator; }
				
		@JsonProperty("values")
		public Object[] getValues() { return _values; }
		@JsonProperty("values")
		public void setValues(Object[] values) { _values = values; }
	}
	
	/**
	 * Binds only mappedName from the column object; that field and getMappedName are inherited
	 * from BaseColumnAttributes.
	 */
	private static class Column extends BaseColumnAttributes<Void>
	{
		@JsonProperty("mappedName")
		public void setMappedName(String mappedName) {_mappedName = mappedName;}
	}
	
	/**
	 * Holds just the operator name. Any other key in the operator object makes Jackson reject the
	 * whole request, which leaves the entry line without parameters.
	 */
	private static class Operator
	{
		private String _name;
		
		@JsonProperty("name")
		public String getName() { return _name; }
		@JsonProperty("name")
		public void setName(String name) { _name = name; }
	}
}
