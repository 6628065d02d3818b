/*
 * Turns each database row's JSON list of applications into one record per managed application,
 * then sorts the records, cuts out a page and streams them through the formatter. extract reads
 * every row, parses the applicationName column, and keeps the managed entries that pass an
 * optional equals filter on application name. Each kept entry gets a copy of the row's user and
 * device columns. sortDetailItems then orders the list by the first sort column, the page window
 * is cut, and ApplicationDetailResultSetAdapter replays the list as a ResultSet so the formatter
 * reads the records as rows.
 */
package com.brarovia.platform.mdm.ers.driver.hint.uds;

import com.brarovia.platform.mdm.ers.search.IFilter;
import com.brarovia.platform.mdm.ers.search.IFilters;
import com.brarovia.platform.mdm.ers.search.IOperator;
import com.brarovia.platform.mdm.ers.search.IPageAttributes;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.ISortAttributes;
import com.brarovia.platform.mdm.ers.search.ISortColumns;
import com.brarovia.platform.mdm.ers.search.SortDirection;
import com.brarovia.platform.mdm.ers.search.formatter.IFormatter;
import com.brarovia.platform.mdm.ers.service.impl.StreamingDataExtractor;

import java.io.OutputStream;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class PopularAppDetailDataExtractor extends StreamingDataExtractor {
  /**
   * Compared as a string with each application's managed value, so only an exact "true" keeps an
   * entry.
   */
  private static final String MANAGED = "true";

  public PopularAppDetailDataExtractor(ISearchAttributes searchAttributes, IFormatter<Void> formatter, OutputStream out) {
    super(searchAttributes, formatter, out);
  }

  @Override
  public Void extract(ResultSet rs) throws SQLException {
    try {
      ObjectMapper mapper = new ObjectMapper();
      String filterApplicationName = getFilterApplicationName(_searchAttributes);
      List<UserApplicationDetail> details = new ArrayList<UserApplicationDetail>();
      // With unknown-property failures turned off, the JSON may carry fields that Application does
      // not declare without the parse failing.
      mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

      // Read result rows
      while (rs.next()) {
        String applications = rs.getString("applicationName");
        // A row with null or empty application JSON yields no records at all.
        if (applications == null || applications.length() == 0) {
          continue;
        }

        String userId = rs.getString("userId");
        String displayName = rs.getString("displayName");
        String deviceModel = rs.getString("deviceModel");
        String softwareVersion = rs.getString("softwareVersion");
        String phoneNumber = rs.getString("phoneNumber");
        // These row values are read once and shared by every record built from this row.
        Date lastContactDate = rs.getDate("lastContactDate");
        String emailAddress = rs.getString("emailAddress");
        String deviceOwnership = rs.getString("deviceOwnership");

        // Deserialize json
        Application[] items = mapper.readValue(applications, Application[].class);
        // The JSON null yields no records either.
        if (items == null) {
          continue;
        }
        // One row whose JSON holds three managed applications yields three records that repeat the
        // same user and device columns and differ only in application name and version.
        for (Application application : items) {
          // A null filter keeps every managed application; otherwise the name must match exactly,
          // with case counting.
          if (MANAGED.equals(application.getManaged())
              && (filterApplicationName == null || filterApplicationName
                  .equals(application.getName()))) {
            UserApplicationDetail detail = new UserApplicationDetail();
            detail.setUserId(userId);
            detail.setDisplayName(displayName);
            detail.setDeviceModel(deviceModel);
            detail.setSoftwareVersion(softwareVersion);
            detail.setPhoneNumber(phoneNumber);
            detail.setLastContactDate(lastContactDate);
            detail.setEmailAddress(emailAddress);
            detail.setDeviceOwnership(deviceOwnership);
            detail.setApplicationName(application.getName());
            detail.setApplicationVersion(application.getVersion());
            details.add(detail);
          }
        }
      }

      // Apply sorting
      sortDetailItems(details, _searchAttributes);

      // Apply page attributes
      IPageAttributes pageAttributes = _searchAttributes.getPageAttributes();
      // Paging applies only when both offset and size are set and there is at least one record. An
      // empty list passes through unchecked, so offset 5 on zero records does not throw.
      if (pageAttributes != null && pageAttributes.getOffset() != null
          && pageAttributes.getSize() != null && details.size() > 0) {
        int offset = pageAttributes.getOffset();
        int size = pageAttributes.getSize();
        // The offset must index an existing record, so it must lie between 0 and size minus one.
        if (offset < 0 || offset >= details.size()) {
          throw new IllegalArgumentException("Invalid offset parameter in page attributes");
        }

        if (size <= 0) {
          throw new IllegalArgumentException("Invalid count parameter in page attributes");
        }

        // With 25 records, offset 20 and size 10, 30 exceeds 25, so the view holds records 20 to
        // 24, five in all. subList returns a view over the sorted list, not a new list.
        if (size <= details.size() - offset) {
          details = details.subList(offset, offset + size);
        } else {
          details = details.subList(offset, details.size());
        }
      }

      // Write result
      return _formatter.write(new ApplicationDetailResultSetAdapter(rs, details),
          _searchAttributes, _params);
    } catch (Exception e) {
      // Every failure, including JSON parse errors and the paging IllegalArgumentExceptions,
      // reaches the caller as an SQLException with the original as its cause.
      throw new SQLException(e);
    }
  }

  /**
   * Returns the first value of the first Equals filter whose mapped column name is
   * applicationname, matched regardless of case. Filters with other operators on that column are
   * skipped. The result is null when no such filter exists or when it has no values.
   */
  private static String getFilterApplicationName(ISearchAttributes searchAttributes) {
    String result = null;
    IFilters filters = searchAttributes.getFilters();
    for (Iterator<IFilter<?>> iterator = filters.iterator(); iterator.hasNext();) {
      IFilter<?> f = iterator.next();
      String name = f.getColumn().getMappedName();
      if (name.equalsIgnoreCase("applicationname")
          && f.getOperator() == IOperator.Equals) {
        Object[] values = f.getValues();
        result = values != null && values.length > 0 ? (String) values[0] : null;
        break;
      }
    }
    return result;
  }

  /**
   * Only the first sort column counts; any later ones are ignored.
   */
  private static void sortDetailItems(List<UserApplicationDetail> details,
      ISearchAttributes searchAttributes) {
    String columnName = null;
    boolean ascending = true;
    ISortColumns sortColumns = searchAttributes.getSortColumns();
    if (sortColumns != null && sortColumns.size() > 0) {
      ISortAttributes sort = sortColumns.iterator().next();
      columnName = sort.getColumnAttributes().getMappedName();
      ascending = sort.getSortDirection() == SortDirection.Ascending;
    }

    // Sort items
    if (columnName != null) {
      Comparator<UserApplicationDetail> comparator = createComparator(columnName);
      // Collections.sort is stable, so reversing the ascending order gives descending order with
      // ties in reverse order too. A column name the comparator does not recognise makes every
      // comparison 0, which leaves the order unchanged, but a descending request still reverses
      // the list.
      Collections.sort(details, comparator);
      if (!ascending) {
        Collections.reverse(details);
      }
    }
  }

  /**
   * Picks the field by exact lowercase mapped name, so a mixed-case name falls through every
   * branch and all records compare equal.
   */
  private static Comparator<UserApplicationDetail> createComparator(final String columnName) {
    Comparator<UserApplicationDetail> comparator = new Comparator<UserApplicationDetail>() {
      @Override
      public int compare(UserApplicationDetail left, UserApplicationDetail right) {
        int result = 0;

        if ("userid".equals(columnName)) {
          result = compareValues(left.getUserId(), right.getUserId());
        } else if ("displayname".equals(columnName)) {
          result = compareValues(left.getDisplayName(), right.getDisplayName());
        } else if ("devicemodel".equals(columnName)) {
          result = compareValues(left.getDeviceModel(), right.getDeviceModel());
        } else if ("deviceownership".equals(columnName)) {
          result = compareValues(left.getDeviceOwnership(), right.getDeviceOwnership());
        } else if ("emailaddress".equals(columnName)) {
          result = compareValues(left.getEmailAddress(), right.getEmailAddress());
        } else if ("phonenumber".equals(columnName)) {
          result = compareValues(left.getPhoneNumber(), right.getPhoneNumber());
        } else if ("softwareversion".equals(columnName)) {
          result = compareValues(left.getSoftwareVersion(), right.getSoftwareVersion());
        } else if ("applicationname".equals(columnName)) {
          result = compareValues(left.getApplicationName(), right.getApplicationName());
        } else if ("applicationversion".equals(columnName)) {
          result = compareValues(left.getApplicationVersion(), right.getApplicationVersion());
        } else if ("lastcontactdate".equals(columnName)) {
          // A missing date counts as 0 milliseconds, so in ascending order records without a
          // contact date come before any record that has one.
          long lTime = left.getLastContactDate() != null ? left.getLastContactDate().getTime() : 0l;
          long rTime =
              right.getLastContactDate() != null ? right.getLastContactDate().getTime() : 0l;
          result = compareValues(lTime, rTime);
        }
        return result;
      }

      private <T extends Comparable<T>> int compareValues(T left, T right) {
        int result = 0;
        // null values sort before non-null ones
        if (left != null && right != null) {
          result = left.compareTo(right);
        } else if (left != null) {
          result = 1;
        } else if (right != null) {
          result = -1;
        } else {
          result = 0;
        }
        return result;
      }
    };
    return comparator;
  }

  /**
   * Serves the in-memory records as rows: next moves the iterator, and the overridden getters read
   * fields of the current record by column label, matched regardless of case. The original
   * ResultSet is passed only to the base class.
   */
  private final static class ApplicationDetailResultSetAdapter extends ResultSetAdapter {
    /**
     * The record under the cursor: null before the first call to next and again after the last
     * record.
     */
    private UserApplicationDetail _current;
    private List<UserApplicationDetail> _dataItems;
    private Iterator<UserApplicationDetail> _iterator;

    public ApplicationDetailResultSetAdapter(ResultSet rs, List<UserApplicationDetail> items) {
      super(rs);
      _dataItems = items;
      _iterator = _dataItems.iterator();
    }

    @Override
    public String getString(String columnLabel) throws SQLException {
      String result = null;
      if ("userId".equalsIgnoreCase(columnLabel)) {
        result = _current.getUserId();
      } else if ("applicationName".equalsIgnoreCase(columnLabel)) {
        result = _current.getApplicationName();
      } else if ("applicationVersion".equalsIgnoreCase(columnLabel)) {
        result = _current.getApplicationVersion();
      } else if ("deviceModel".equalsIgnoreCase(columnLabel)) {
        result = _current.getDeviceModel();
      } else if ("deviceOwnership".equalsIgnoreCase(columnLabel)) {
        result = _current.getDeviceOwnership();
      } else if ("displayName".equalsIgnoreCase(columnLabel)) {
        result = _current.getDisplayName();
      } else if ("softwareVersion".equalsIgnoreCase(columnLabel)) {
        result = _current.getSoftwareVersion();
      } else if ("emailAddress".equalsIgnoreCase(columnLabel)) {
        result = _current.getEmailAddress();
      } else if ("phoneNumber".equalsIgnoreCase(columnLabel)) {
        result = _current.getPhoneNumber();
      }
      return result;
    }

    @Override
    public Date getDate(String columnLabel) throws SQLException {
      // Only lastContactDate yields a value; any other label gives null.
      return "lastContactDate".equalsIgnoreCase(columnLabel) ? _current
          .getLastContactDate() : null;
    }

    @Override
    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
      Timestamp result = null;
      if ("lastContactDate".equalsIgnoreCase(columnLabel)
          && _current.getLastContactDate() != null) {
        // Built from the date's millisecond value; the Calendar argument is not used. A missing
        // date gives null.
        result = new Timestamp(_current.getLastContactDate().getTime());
      }
      return result;
    }

    @Override
    public boolean next() throws SQLException {
      // After the last record _current goes back to null, so further calls keep returning false.
      _current = _iterator.hasNext() ? _iterator.next() : null;
      return _current != null;
    }
  }

  /**
   * One record per managed application per device row: the row's user and device columns plus one
   * application's name and version.
   */
  private final static class UserApplicationDetail {
    private String _userId;
    private String _displayName;
    private String _applicationName;
    private String _applicationVersion;
    private String _deviceModel;
    private String _softwareVersion;
    private String _phoneNumber;
    private Date _lastContactDate;
    private String _emailAddress;
    private String _deviceOwnership;

    public String getUserId() {
      return _userId;
    }

    public void setUserId(String userId) {
      this._userId = userId;
    }

    public String getDisplayName() {
      return _displayName;
    }

    public void setDisplayName(String displayName) {
      this._displayName = displayName;
    }

    public String getApplicationName() {
      return _applicationName;
    }

    public void setApplicationName(String applicationName) {
      this._applicationName = applicationName;
    }

    public String getApplicationVersion() {
      return _applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
      this._applicationVersion = applicationVersion;
    }

    public String getDeviceModel() {
      return _deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
      this._deviceModel = deviceModel;
    }

    public String getSoftwareVersion() {
      return _softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
      this._softwareVersion = softwareVersion;
    }

    public String getPhoneNumber() {
      return _phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
      this._phoneNumber = phoneNumber;
    }

    public Date getLastContactDate() {
      return _lastContactDate;
    }

    public void setLastContactDate(Date lastContactDate) {
      this._lastContactDate = lastContactDate;
    }

    public String getEmailAddress() {
      return _emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
      this._emailAddress = emailAddress;
    }

    public String getDeviceOwnership() {
      return _deviceOwnership;
    }

    public void setDeviceOwnership(String deviceOwnership) {
      this._deviceOwnership = deviceOwnership;
    }
  }
}
