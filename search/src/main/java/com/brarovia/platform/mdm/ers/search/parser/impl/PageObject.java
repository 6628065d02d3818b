/*
 * Page window bound from JSON through bean-named setters for "offset" and "size", then handed to
 * the search as IPageAttributes. Both are Integer, so an absent key stays null.
 */
package com.brarovia.platform.mdm.ers.search.parser.impl;

import com.brarovia.platform.mdm.ers.search.IPageAttributes;

class PageObject implements IPageAttributes {
  private Integer _offset;
  private Integer _size;

  @Override
  public Integer getOffset () {
    return _offset;
  }

  public void setOffset (Integer offset) {
    _offset = offset;
  }

  @Override
  public Integer getSize () {
    return _size;
  }

  public void setSize (Integer size) {
    _size = size;
  }
}
