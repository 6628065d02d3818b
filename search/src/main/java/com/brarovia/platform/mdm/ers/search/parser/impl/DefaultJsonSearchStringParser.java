/*
 * Turns a JSON search string into calls on an ISearchAttributes object. Jackson first binds the
 * string to a SearchObject tree holding filters, sorts, top, page attributes and requested format.
 * Each part is then copied over in a fixed order, filters first and requested format last. Only
 * values present in the JSON are applied, and absent ones leave the target's current settings in
 * place. Filters are replayed as method calls in list order, so brackets and logical operators
 * take effect by their position between column conditions.
 */
package com.brarovia.platform.mdm.ers.search.parser.impl;

import com.brarovia.platform.mdm.ers.search.IOperator;
import com.brarovia.platform.mdm.ers.search.IPageAttributes;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.parser.IJsonSearchStringParser;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;

public class DefaultJsonSearchStringParser implements IJsonSearchStringParser, IOperator.Names {

  @Override
  public void parse (ISearchAttributes searchAttributes, String json) throws IOException {
    // Null, empty or whitespace-only input is a no-op.
    if(StringUtils.isBlank (json))
      return;

    System.out.println (json);
    ObjectMapper mapper = new ObjectMapper ();
    // The whole document is bound before any update runs, so JSON that fails to parse throws
    // IOException and leaves searchAttributes untouched.
    SearchObject so = mapper.readValue (json, SearchObject.class);

    // update filters
    updateFilters (searchAttributes, so);

    // Update Sorts
    updateSorts (searchAttributes, so);

    // Update top
    updateTop (searchAttributes, so);

    // Update Page attributes
    updatePageAttributes (searchAttributes, so);

    // Update requested format
    updateRequestedFormat (searchAttributes, so);
  }

  private void updateRequestedFormat (ISearchAttributes searchAttributes, SearchObject so) {
    String requestedFormat = so.getRequestedFormat ();
    if(StringUtils.isNotBlank (requestedFormat)) {
      searchAttributes.setRequestedFormat (requestedFormat);
    }
  }

  private void updatePageAttributes (ISearchAttributes searchAttributes, SearchObject so) {
    IPageAttributes pageAttributes = so.getPageAttributes ();
    if(pageAttributes != null)
      searchAttributes.setPageAttributes (pageAttributes);
  }

  /**
   * Only null is skipped, so an explicit 0 is still passed on.
   */
  private void updateTop (ISearchAttributes searchAttributes, SearchObject so) {
    Integer top = so.getTop ();
    if(top != null)
     searchAttributes.setTop (top);
  }

  /**
   * The JSON column object is used only for its mapped name; the target's sort collection resolves
   * that name against its own columns.
   */
  private void updateSorts (ISearchAttributes searchAttributes, SearchObject so) {
    if(so.getSortAttributes () == null)
      return;
    List<SortColumn> sortList = so.getSortAttributes ().getSortList ();
    if(sortList != null) {
      for (Iterator<SortColumn> iterator = sortList.iterator (); iterator.hasNext ();) {
        SortColumn sortColumn = iterator.next ();
        // Sorts are added in JSON order. For example, [a asc, b desc] gives add(a, asc) and then
        // add(b, desc).
        searchAttributes.getSortColumns ().add (sortColumn.getColumnAttributes ().getMappedName (), sortColumn.getSortDirection ());
      }
    }
  }

  private void updateFilters (ISearchAttributes searchAttributes, SearchObject so) {
    if(so.getFilterAttributes () == null)
      return;
    List<Filter> filters = so.getFilterAttributes ().getFilters ();
    if(filters != null) {
      for (Iterator<Filter> iterator = filters.iterator (); iterator.hasNext ();) {
        Filter filter = iterator.next ();
        createFilter (searchAttributes, filter);
      }
    }
  }

  /**
   * An entry with a column is a condition and is dispatched on the operator name. An entry without
   * one is a structural token: sb, eb, and, or or not. An unrecognised name is ignored in both
   * branches.
   */
  private void createFilter (ISearchAttributes searchAttributes, Filter filter) {
    String opName = filter.getOperator ().getName ();
    Column column = filter.getColumn ();
    if(column != null) {
      String columnName = column.getMappedName ();
      // Single-value operators read only values[0], and between reads values[0] and values[1] as
      // its bounds. For example, name "between" with values [10,20] calls between(column, 10, 20),
      // while in and notIn pass the whole array.
      Object[] values = filter.getValues ();
      if(Equals.equals (opName)) {
        // This is the filter builder's two-argument equals, not Object.equals.
        searchAttributes.getFilters ().equals (columnName, values[0]);
      } else if(NotEquals.equals (opName)) {
        searchAttributes.getFilters ().notEquals (columnName, values[0]);
      } else if(Greater.equals (opName)) {
        searchAttributes.getFilters ().greater (columnName, values[0]);
      } else if(GreaterOrEquals.equals (opName)) {
        searchAttributes.getFilters ().greaterOrEquals (columnName, values[0]);
      } else if(Lesser.equals (opName)) {
        searchAttributes.getFilters ().lesser (columnName, values[0]);
      } else if(LesserOrEquals.equals (opName)) {
        searchAttributes.getFilters ().lesserOrEquals (columnName, values[0]);
      } else if(Between.equals (opName)) {
        searchAttributes.getFilters ().between (columnName, values[0], values[1]);
      } else if(In.equals (opName)) {
        searchAttributes.getFilters ().in (columnName, values);
      } else if(NotIn.equals (opName)) {
        searchAttributes.getFilters ().notIn (columnName, values);
      } else if(Like.equals (opName)) {
        // The first value is cast to String, so a numeric JSON value here throws
        // ClassCastException.
        searchAttributes.getFilters ().like (columnName, (String) values[0]);
      }
    } else {
      if(StartBracket.equals (opName))
        searchAttributes.getFilters ().startBracket ();
      else if(EndBracket.equals (opName))
        searchAttributes.getFilters ().endBracket ();
      else if(And.equals (opName))
        searchAttributes.getFilters ().and ();
      else if(Or.equals (opName))
        searchAttributes.getFilters ().or ();
      else if(Not.equals (opName))
        searchAttributes.getFilters ().not ();
    }
  }
}
