/*
 * Builds the report queries for device, carrier, application and compliance reports. Each
 * overridden method returns an anonymous IHint: getSearchAttributes describes the result columns,
 * their types and order, an optional sort and the "application/resultSetJson" format, and
 * getBaseQuery builds a T-SQL string whose column aliases match those attribute names. Every query
 * keeps only DevicePerimeter rows whose RecordStatusCode is 'A' or 'I', and most walk the same
 * inner-join chain EASUsers, DevicePerimeter, UserStats, DeviceHardware, DeviceModel. Several
 * methods fetch the inherited hint from Bas504Hints once and reuse its search attributes,
 * replacing only the SQL. Queries are rebuilt on every getBaseQuery call, so the time-based ones
 * reflect the moment of that call.
 */
package com.brarovia.platform.mdm.ers.driver.hint.impl;

import com.brarovia.platform.mdm.ers.driver.hint.IHint;
import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IColumns;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.SortDirection;
import com.brarovia.platform.mdm.ers.search.api.IComplianceViolationOverTypeColumns;
import com.brarovia.platform.mdm.ers.search.api.IDeviceActivationOverTimeDetailsColumns;
import com.brarovia.platform.mdm.ers.search.api.IDeviceDistributionOverPlatformColumns;
import com.brarovia.platform.mdm.ers.search.api.IDeviceDistributionOverPlatformDetailsColumns;
import com.brarovia.platform.mdm.ers.search.api.ITopApplicationCountColumns;
import com.brarovia.platform.mdm.ers.search.api.ITopDeviceCountColumns;
import com.brarovia.platform.mdm.ers.search.api.ITopDeviceCountDetailsColumns;
import com.brarovia.platform.mdm.ers.search.impl.SearchAttributes;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Hints not overridden here keep the behaviour inherited from Bas504Hints, and the column helper
 * methods used throughout also come from there.
 */
public class BdsHints extends Bas504Hints
{

  /**
   * <p>Top Device Counts</p>
   */
  @Override
  public IHint getTopNDeviceCounts()
  {
    // A new stateless hint is returned on each call, so its two methods can be called repeatedly
    // and in any order.
    return new IHint()
    {

      @Override
      public ISearchAttributes getSearchAttributes()
      {
        // device model name
        IColumnAttributes<String> deviceNameAttr =
            createStringAttributes( "deviceName", ITopDeviceCountColumns.DEVICE_NAME );
        // device count number
        IColumnAttributes<Integer> deviceCountAttr =
            createIntegerAttributes( "deviceCount", ITopDeviceCountColumns.DEVICE_COUNT );

        // Columns are added in result order, name first and count second; each attribute name
        // equals an alias in getBaseQuery below.
        ISearchAttributes attributes = new SearchAttributes();
        attributes.getColumns().add( deviceNameAttr );
        attributes.getColumns().add( deviceCountAttr );
        // The sort uses the same attribute object as the count column, so the model with the most
        // devices comes first.
        attributes.getSortColumns().add( deviceCountAttr, SortDirection.Descending );
        attributes.setRequestedFormat( "application/resultSetJson" );

        return attributes;
      }

      @Override
      public String getBaseQuery()
      {
        StringBuilder sql = new StringBuilder();

        // select count of DevicePerimeter entities group by DeviceModel name
        sql.append( "select DeviceModel.MarketName as deviceName, " );
        // This counts joined rows per model, not distinct users. Because every join is inner, a
        // perimeter without matching DeviceHardware and DeviceModel rows is not counted.
        sql.append( "count(EASUsers.UserId) as deviceCount " );
        sql.append( "from EASUsers " );
        sql.append( "join DevicePerimeter on EASUsers.UserId = DevicePerimeter.UserId " );
        sql.append( "join DeviceHardware on DevicePerimeter.PIN = DeviceHardware.PIN " );
        sql.append( "join DeviceModel on DeviceHardware.HardwareId = DeviceModel.HardwareId " );
        // This status filter recurs in every query in this class, so a change to which statuses
        // are reported has to be made in each one.
        sql.append( "where DevicePerimeter.RecordStatusCode in ('A', 'I')" );
        // Grouping by MarketName gives one row per market name, so hardware IDs that share a
        // market name are counted together.
        sql.append( "group by DeviceModel.MarketName" );

        return sql.toString();
      }

    };
  }

  /**
   * <p>Top Device Count Details</p>
   */
  @Override
  public IHint getTopDeviceCountDetails()
  {
    return new IHint()
    {

      @Override
      public ISearchAttributes getSearchAttributes()
      {
        ISearchAttributes attributes = new SearchAttributes();

        attributes.setRequestedFormat( "application/resultSetJson" );

        // Unlike the summary hint, no sort column is added here.
        IColumns columns = attributes.getColumns();
        columns.add( createStringAttributes( "userId", ITopDeviceCountDetailsColumns.USER_ID ) );
        columns.add( createStringAttributes( "homeCarrier", ITopDeviceCountDetailsColumns.HOME_CARRIER ) );
        columns.add( createStringAttributes( "displayName", ITopDeviceCountDetailsColumns.DISPLAY_NAME ) );
        columns.add( createStringAttributes( "deviceModel", ITopDeviceCountDetailsColumns.DEVICE_MODEL ) );
        columns.add( createStringAttributes( "phoneNumber", ITopDeviceCountDetailsColumns.PHONE_NUMBER ) );
        columns.add( createStringAttributes( "emailAddress", ITopDeviceCountDetailsColumns.EMAIL_ADDRESS ) );
        columns.add( createStringAttributes( "pin", ITopDeviceCountDetailsColumns.PIN ) );
        columns.add( createStringAttributes( "networkType", ITopDeviceCountDetailsColumns.NETWORK_TYPE ) );
        columns.add( createStringAttributes( "softwareVersion", ITopDeviceCountDetailsColumns.SOFTWARE_VERSION ) );
        // lastContactDate is the only date-time column here; every other column, userId included,
        // uses a string attribute.
        columns.add( createDateTimeAttributes( "lastContactDate", ITopDeviceCountDetailsColumns.LAST_CONTACTDATE ) );
        columns.add( createStringAttributes( "deviceOwnership", ITopDeviceCountDetailsColumns.DEVICE_OWNERSHIP ) );

        return attributes;
      }

      @Override
      public String getBaseQuery()
      {

        StringBuilder sql = new StringBuilder();

        sql.append( "select " );
        // STR turns the numeric UserId into a right-justified, space-padded string and LTRIM
        // strips the padding, so the value fits the string attribute; for example, 42 becomes
        // '42'.
        sql.append( "LTRIM(STR(EASUsers.UserId)) as userId, " );
        sql.append( "EASUsers.DisplayName as displayName, " );
        sql.append( "DeviceModel.MarketName as deviceModel, " );
        sql.append( "DeviceHardware.PlatformVersion as softwareVersion, " );
        sql.append( "DeviceHardware.PhoneNumber as phoneNumber, " );
        sql.append( "DeviceHardware.PIN as pin, " );
        sql.append( "DeviceHardware.HomeNetwork as homeCarrier, " );
        sql.append( "DeviceModel.NetworkType as networkType, " );
        sql.append( "UserStats.LastContactTime as lastContactDate, " );
        sql.append( "EASUsers.EmailAddress as emailAddress, " );

        // device ownership is left empty
        sql.append( "'' as deviceOwnership " );

        sql.append( "from EASUsers " );
        sql.append( "join DevicePerimeter on EASUsers.UserId = DevicePerimeter.UserId " );
        // UserStats is matched on UserConfigId equal to the perimeter key. A perimeter with no
        // UserStats row is dropped from these details.
        sql.append( "join UserStats on DevicePerimeter.DevicePerimeterKey = UserStats.UserConfigId " );
        sql.append( "join DeviceHardware on DevicePerimeter.PIN = DeviceHardware.PIN " );
        sql.append( "join DeviceModel on DeviceHardware.HardwareId = DeviceModel.HardwareId " );
        // There is no grouping or ordering, so the query yields one row per joined perimeter.
        sql.append( "where DevicePerimeter.RecordStatusCode in ('A', 'I')" );

        return sql.toString();
      }

    };
  }

  @Override
  public IHint getDeviceActivationOverTime()
  {
    // The inherited hint is created once, when this method runs. Its search attributes are
    // returned unchanged, so the yearIndex, monthIndex and deviceCount aliases below must fit the
    // column set that hint defines.
    final IHint summaryHint = super.getDeviceActivationOverTime();

    return new IHint()
    {

      @Override
      public ISearchAttributes getSearchAttributes()
      {
        return summaryHint.getSearchAttributes();
      }

      @Override
      public String getBaseQuery()
      {
        // This query returns the device activations per month for the last 12 months
        GregorianCalendar calendar = new GregorianCalendar( TimeZone.getTimeZone( "GMT" ) );
        // The calendar starts at the current instant in GMT, so the twelve buckets follow GMT
        // month boundaries.
        calendar.setTimeInMillis( System.currentTimeMillis() );
        // These are parallel arrays: index 0 holds the current month and index 11 the month eleven
        // months earlier.
        Integer years[] = new Integer[12];
        Integer months[] = new Integer[12];
        for ( int i = 0; i < 12; i++ )
        {
          years[i] = calendar.get( Calendar.YEAR );
          months[i] = calendar.get( Calendar.MONTH ) + 1;  // +1 since January is 0
          // Stepping back one month rolls the year when needed. If the current GMT month is
          // February, index 1 is January of the same year and index 2 is December of the previous
          // year.
          calendar.add( Calendar.MONTH, -1 );
        }

        StringBuilder result = new StringBuilder();
        // The unioned rows are wrapped in a derived table, which T-SQL requires to carry an alias,
        // here query.
        result.append( "select yearIndex, monthIndex, deviceCount from ( " );

        for ( int i = 0; i < 12; i += 1 )
        {
          // The separator goes before every select except the first, so the twelve selects are
          // joined by eleven unions.
          if ( 0 != i )
          {
            result.append( " union " );
          }
          // Count without group by returns a row even when nothing matches, so each branch yields
          // exactly one row. A month with no activations appears with deviceCount 0, and the
          // result always has twelve rows. Each branch has a distinct year and month, so union
          // never merges two of them.
          result.append( "select " + years[i].toString() + " as yearIndex, " + months[i].toString()
                             + " as monthIndex, count(DevicePerimeter.DevicePerimeterKey) as deviceCount from DevicePerimeter " );
          // YEAR and MONTH are evaluated by the database on the stored ActivationTime. Perimeters
          // with a null ActivationTime are excluded explicitly.
          result.append( "where (DevicePerimeter.ActivationTime IS NOT NULL) and (YEAR(DevicePerimeter.ActivationTime) = "
                             + years[i].toString() + ") and (MONTH(DevicePerimeter.ActivationTime) = "
                             + months[i].toString() + " ) " );
          result.append( "and DevicePerimeter.RecordStatusCode in ('A', 'I') " );
        }
        // There is no order by, so this query does not fix the order of the twelve rows.
        result.append( " ) query " );
        return result.toString();
      }

    };
  }

  @Override
  public IHint getDeviceActivationOverTimeDetails()
  {
    return new IHint()
    {

      // These columns are defined here rather than taken from an inherited hint. activationTime
      // and lastContactDate are the date-time columns.
      @Override
      public ISearchAttributes getSearchAttributes()
      {

        // define search attributes
        ISearchAttributes searchAttribs = new SearchAttributes();

        // set search result set format
        searchAttribs.setRequestedFormat( "application/resultSetJson" );

        IColumns columns = searchAttribs.getColumns();
        columns.add( createStringAttributes( "userId", IDeviceActivationOverTimeDetailsColumns.USER_ID ) );
        columns.add( createStringAttributes( "homeCarrier", IDeviceActivationOverTimeDetailsColumns.HOME_CARRIER ) );
        columns.add( createStringAttributes( "displayName", IDeviceActivationOverTimeDetailsColumns.DISPLAY_NAME ) );
        columns.add( createStringAttributes( "deviceModel", IDeviceActivationOverTimeDetailsColumns.DEVICE_MODEL ) );
        columns.add( createStringAttributes( "phoneNumber", IDeviceActivationOverTimeDetailsColumns.PHONE_NUMBER ) );
        columns.add( createDateTimeAttributes( "activationTime", IDeviceActivationOverTimeDetailsColumns.ACTIVATION_TIME ) );
        columns.add( createStringAttributes( "emailAddress", IDeviceActivationOverTimeDetailsColumns.EMAIL_ADDRESS ) );
        columns.add( createStringAttributes( "networkType", IDeviceActivationOverTimeDetailsColumns.NETWORK_TYPE ) );
        columns.add( createStringAttributes( "softwareVersion", IDeviceActivationOverTimeDetailsColumns.SOFTWARE_VERSION ) );
        columns.add( createDateTimeAttributes( "lastContactDate", IDeviceActivationOverTimeDetailsColumns.LAST_CONTACTDATE ) );
        columns.add( createStringAttributes( "deviceOwnership", IDeviceActivationOverTimeDetailsColumns.DEVICE_OWNERSHIP ) );

        // return search attributes
        return searchAttribs;

      }

      // Unlike the summary, this query has no year or month filter: it lists every perimeter with
      // status 'A' or 'I', together with its ActivationTime.
      @Override
      public String getBaseQuery()
      {

        // define SQL query
        StringBuilder sql = new StringBuilder();

        sql.append( "select " );
        sql.append( "LTRIM(STR(EASUsers.UserId)) as userId, " );
        sql.append( "EASUsers.DisplayName as displayName, " );
        // ActivationTime is returned raw, and rows where it is null are not filtered out here.
        sql.append( "DevicePerimeter.ActivationTime as activationTime, " );
        sql.append( "DeviceModel.MarketName as deviceModel, " );
        sql.append( "DeviceHardware.PlatformVersion as softwareVersion, " );
        sql.append( "DeviceHardware.PhoneNumber as phoneNumber, " );
        sql.append( "DeviceHardware.HomeNetwork as homeCarrier, " );
        sql.append( "DeviceModel.NetworkType as networkType, " );
        sql.append( "UserStats.LastContactTime as lastContactDate, " );
        sql.append( "EASUsers.EmailAddress as emailAddress, " );

        // device ownership is left empty
        sql.append( "'' as deviceOwnership " );

        sql.append( "from EASUsers " );
        sql.append( "join DevicePerimeter on EASUsers.UserId = DevicePerimeter.UserId " );
        sql.append( "join UserStats on DevicePerimeter.DevicePerimeterKey = UserStats.UserConfigId " );
        sql.append( "join DeviceHardware on DevicePerimeter.PIN = DeviceHardware.PIN " );
        sql.append( "join DeviceModel on DeviceHardware.HardwareId = DeviceModel.HardwareId " );
        sql.append( "where DevicePerimeter.RecordStatusCode in ('A', 'I')" );//Filtered to the active and inactive DevicePerimeter states

        return sql.toString();

      }

    };
  }

  @Override
  public IHint getDeviceDistributionOverPlatform()
  {
    return new IHint()
    {
      @Override
      public ISearchAttributes getSearchAttributes()
      {
        // platform name
        IColumnAttributes<String> platformNameAttr =
            createStringAttributes( "platformName", IDeviceDistributionOverPlatformColumns.PLATFORM_NAME );
        // device count number
        IColumnAttributes<Integer> deviceCountAttr =
            createIntegerAttributes( "deviceCount", IDeviceDistributionOverPlatformColumns.DEVICE_COUNT );

        // This has the same shape as the top device count hint: a name column, a count column, and
        // a descending sort on the count.
        ISearchAttributes attributes = new SearchAttributes();
        attributes.getColumns().add( platformNameAttr );
        attributes.getColumns().add( deviceCountAttr );
        attributes.getSortColumns().add( deviceCountAttr, SortDirection.Descending );
        attributes.setRequestedFormat( "application/resultSetJson" );

        return attributes;
      }

      @Override
      public String getBaseQuery()
      {
        StringBuilder sql = new StringBuilder();
        // The platform name is a literal and there is no group by, so the query always returns
        // exactly one row, with deviceCount 0 when no perimeter matches.
        sql.append( "select 'BlackBerry' as platformName, " );
        sql.append( "count(EASUsers.UserId) as deviceCount " );
        sql.append( "from EASUsers " );
        sql.append( "join DevicePerimeter on EASUsers.UserId = DevicePerimeter.UserId " );
        sql.append( "join DeviceHardware on DevicePerimeter.PIN = DeviceHardware.PIN " );
        sql.append( "join DeviceModel on DeviceHardware.HardwareId = DeviceModel.HardwareId " );

        sql.append( "where DevicePerimeter.RecordStatusCode in ('A', 'I')" );

        return sql.toString();

      }

    };
  }

  @Override
  public IHint getDeviceDistributionOverPlatformDetails()
  {
    return new IHint()
    {
      @Override
      public ISearchAttributes getSearchAttributes()
      {
        ISearchAttributes attributes = new SearchAttributes();
        attributes.setRequestedFormat( "application/resultSetJson" );
        // Columns are listed in report order. secureContainer uses a boolean attribute and
        // lastContactDate a date-time one; the rest are strings.
        IColumns cs = attributes.getColumns();
        cs.add( createStringAttributes( "userId", IDeviceDistributionOverPlatformDetailsColumns.USER_ID ) );
        cs.add( createStringAttributes( "homeCarrier", IDeviceDistributionOverPlatformDetailsColumns.HOME_CARRIER ) );
        cs.add( createStringAttributes( "displayName", IDeviceDistributionOverPlatformDetailsColumns.DISPLAY_NAME ) );
        cs.add( createStringAttributes( "deviceModel", IDeviceDistributionOverPlatformDetailsColumns.DEVICE_MODEL ) );
        cs.add( createStringAttributes( "phoneNumber", IDeviceDistributionOverPlatformDetailsColumns.PHONE_NUMBER ) );
        cs.add( createStringAttributes( "platformName", IDeviceDistributionOverPlatformDetailsColumns.PLATFORM_NAME ) );
        cs.add( createStringAttributes( "emailAddress", IDeviceDistributionOverPlatformDetailsColumns.EMAIL_ADDRESS ) );
        cs.add( createStringAttributes( "pin", IDeviceDistributionOverPlatformDetailsColumns.PIN ) );
        cs.add( createStringAttributes( "networkType", IDeviceDistributionOverPlatformDetailsColumns.NETWORK_TYPE ) );
        cs.add( createStringAttributes( "softwareVersion", IDeviceDistributionOverPlatformDetailsColumns.SOFTWARE_VERSION ) );
        cs.add( createDateTimeAttributes( "lastContactDate", IDeviceDistributionOverPlatformDetailsColumns.LAST_CONTACTDATE ) );
        cs.add( createStringAttributes( "deviceOwnership", IDeviceDistributionOverPlatformDetailsColumns.DEVICE_OWNERSHIP ) );
        // activationState and secureContainer columns
        cs.add( createStringAttributes( "activationState", IDeviceDistributionOverPlatformDetailsColumns.ACTIVATION_STATE ) );
        cs.add( createBooleanAttributes( "secureContainer", IDeviceDistributionOverPlatformDetailsColumns.SECURE_CONTAINER ) );
        // client version and managementType columns
        cs.add( createStringAttributes( "clientVersion", IDeviceDistributionOverPlatformDetailsColumns.CLIENT_VERSION ) );
        cs.add( createStringAttributes( "managementType", IDeviceDistributionOverPlatformDetailsColumns.MANAGEMENT_TYPE ) );

        return attributes;
      }

      @Override
      public String getBaseQuery()
      {
        StringBuilder sql = new StringBuilder();
        sql.append( "select " );
        // In the select list below, activationState maps LiabilityState 'IL' to
        // 'BlackberryBalance' and 'CL' to 'WorkspaceOnly' and passes any other value through
        // unchanged, so a null LiabilityState stays null. secureContainer is always the text '0'.
        sql.append( "LTRIM(STR(EASUsers.UserId)) as userId, " );
        sql.append( "EASUsers.DisplayName as displayName, " );
        // platformName is the same literal as in the summary hint, so every detail row belongs to
        // that single summary row.
        sql.append( "'BlackBerry' as platformName, " );
        sql.append( "DeviceModel.MarketName as deviceModel, " );
        sql.append( "DeviceHardware.PlatformVersion as softwareVersion, " );
        sql.append( "DeviceHardware.PhoneNumber as phoneNumber, " );
        sql.append( "DeviceHardware.PIN as pin, " );
        sql.append( "DeviceHardware.HomeNetwork as homeCarrier, " );
        sql.append( "DeviceModel.NetworkType as networkType, " );
        sql.append( "UserStats.LastContactTime as lastContactDate, " );
        sql.append( "EASUsers.EmailAddress as emailAddress, " );
        // device ownership is left empty
        sql.append( "'' as deviceOwnership, " );
        // activation state derived from the liability state
        sql.append( "(case DevicePerimeter.LiabilityState when 'IL' then 'BlackberryBalance' when 'CL' then 'WorkspaceOnly' else DevicePerimeter.LiabilityState end) as activationState, " );
        // secure container is always reported as 0
        sql.append( "'0' as secureContainer, " );
        // clientVersion and managementType are always empty strings; the query supplies the
        // columns so they line up with the attributes.
        sql.append( "'' as clientVersion, " );
        sql.append( "'' as managementType " );

        sql.append( "from EASUsers " );
        sql.append( "join DevicePerimeter on EASUsers.UserId = DevicePerimeter.UserId " );
        sql.append( "join UserStats on DevicePerimeter.DevicePerimeterKey = UserStats.UserConfigId " );
        sql.append( "join DeviceHardware on DevicePerimeter.PIN = DeviceHardware.PIN " );
        sql.append( "join DeviceModel on DeviceHardware.HardwareId = DeviceModel.HardwareId " );
        sql.append( "where DevicePerimeter.RecordStatusCode in ('A', 'I')" );
        return sql.toString();
      }
    };
  }

  @Override
  public IHint getDeviceDistributionOverCarriers()
  {
    // The inherited hint's search attributes are reused as they are, so the carrier and
    // deviceCount aliases below must match them.
    final IHint summaryHint = super.getDeviceDistributionOverCarriers();

    return new IHint()
    {

      @Override
      public ISearchAttributes getSearchAttributes()
      {
        return summaryHint.getSearchAttributes();
      }

      @Override
      public String getBaseQuery()
      {

        StringBuilder result = new StringBuilder();
        result.append( "select " );
        result.append( "DeviceHardware.HomeNetwork as carrier, " );
        // This counts hardware rows per HomeNetwork. The inner joins to DeviceModel and EASUsers
        // mean only hardware with both a matching model and a user is counted.
        result.append( "COUNT(DeviceHardware.DeviceHardwareKey) as deviceCount " );
        result.append( "from DeviceHardware " );
        result.append( "join DevicePerimeter on DeviceHardware.PIN = DevicePerimeter.PIN " );
        result.append( "join DeviceModel on DeviceHardware.HardwareId = DeviceModel.HardwareId " );
        result.append( "join EASUsers on DevicePerimeter.UserId = EASUsers.UserId " );
        // Hardware with a null home network is excluded, so no null carrier group appears.
        result.append( "where (DeviceHardware.HomeNetwork is not null) " );
        result.append( "and (DevicePerimeter.RecordStatusCode in ('A', 'I')) " );
        result.append( "group by DeviceHardware.HomeNetwork" );

        return result.toString();
      }

    };
  }

  @Override
  public IHint getDeviceDistributionOverCarriersDetails()
  {
    // The search attributes again come from the inherited details hint, fetched once when this
    // method runs.
    final IHint summaryHint = super.getDeviceDistributionOverCarriersDetails();
    return new IHint()
    {

      @Override
      public ISearchAttributes getSearchAttributes()
      {
        return summaryHint.getSearchAttributes();
      }

      @Override
      public String getBaseQuery()
      {
        StringBuilder sql = new StringBuilder();
        sql.append( "select " );
        sql.append( "LTRIM(STR(EASUsers.UserId)) as userId, " );
        sql.append( "EASUsers.DisplayName as displayName, " );
        sql.append( "DeviceHardware.HomeNetwork as homeCarrier, " );
        // currentCarrier reports CurrentNetwork alongside the HomeNetwork that the summary groups
        // on.
        sql.append( "DeviceHardware.CurrentNetwork as currentCarrier, " );
        sql.append( "DeviceModel.MarketName as deviceModel, " );
        sql.append( "DeviceHardware.PlatformVersion as softwareVersion, " );
        sql.append( "DeviceHardware.PhoneNumber as phoneNumber, " );
        sql.append( "DeviceModel.NetworkType as networkType, " );
        sql.append( "UserStats.LastContactTime as lastContactDate, " );
        sql.append( "EASUsers.EmailAddress as emailAddress, " );
        // device ownership is left empty
        sql.append( "'' as deviceOwnership " );
        sql.append( "from EASUsers " );
        sql.append( "join DevicePerimeter on EASUsers.UserId = DevicePerimeter.UserId " );
        sql.append( "join UserStats on DevicePerimeter.DevicePerimeterKey = UserStats.UserConfigId " );
        sql.append( "join DeviceHardware on DevicePerimeter.PIN = DeviceHardware.PIN " );
        sql.append( "join DeviceModel on DeviceHardware.HardwareId = DeviceModel.HardwareId " );
        sql.append( "where DevicePerimeter.RecordStatusCode in ('A', 'I')" );
        return sql.toString();
      }
    };
  }

  @Override
  public IHint getDeviceDistributionOverLastContactTime()
  {
    // This reuses the inherited search attributes, so the periodIndex and deviceCount aliases
    // produced below must fit them.
    final IHint summaryHint = super.getDeviceDistributionOverLastContactTime();

    return new IHint()
    {
      @Override
      public ISearchAttributes getSearchAttributes()
      {
        return summaryHint.getSearchAttributes();
      }

      @Override
      public String getBaseQuery()
      {

        StringBuilder result = new StringBuilder();
        // There are four day ranges, each inclusive at both ends: bucket 1 is 3–6 days, bucket 2
        // is 7–13, bucket 3 is 14–29, and bucket 4 is 30 or more. The edge names begin at second,
        // and no bucket covers fewer than 3 days.
        Integer IntervalsCount = 4;
        Integer secondIntervalLeftEdge = 3;
        Integer secondIntervalRightEdge = 6;
        Integer thirdIntervalLeftEdge = 7;
        Integer thirdIntervalRightEdge = 13;
        Integer fourthIntervalLeftEdge = 14;
        Integer fourthIntervalRightEdge = 29;
        Integer fifthIntervalLeftEdge = 30;

        // The counter i runs from 1 to 4 and becomes periodIndex. Each pass emits one select, and
        // "union " is appended only after buckets 1 to 3, so the text does not end with a trailing
        // union.
        for ( Integer i = 1; i < IntervalsCount + 1; i += 1 )
        {
          // count(UserStats.LastContactTime) skips null contact times. Each select returns one row
          // even when its bucket is empty, so the result always has four rows.
          result.append( "select " + i + " as periodIndex, count(UserStats.LastContactTime) as deviceCount " );
          result.append( "from UserStats " );
          result.append( "join DevicePerimeter on UserStats.UserConfigId = DevicePerimeter.DevicePerimeterKey " );
          result.append( "join EASUsers on DevicePerimeter.UserId = EASUsers.UserId " );
          result.append( "join DeviceHardware on DevicePerimeter.PIN = DeviceHardware.PIN " );
          result.append( "join DeviceModel on DeviceHardware.HardwareId = DeviceModel.HardwareId " );
          result.append( "where DevicePerimeter.RecordStatusCode in ('A', 'I') and " );

          switch ( i )
          {
            case 1:
              // DATEDIFF(day, ...) counts the day boundaries crossed up to GETDATE, not full
              // 24-hour spans. A contact 10 day boundaries ago lands in bucket 2.
              result.append( "DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) >= " + secondIntervalLeftEdge
                                 + " and  DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) <= " + secondIntervalRightEdge
                                 + " " );
              result.append( "union " );
              break;
            case 2:
              result.append( "DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) >= " + thirdIntervalLeftEdge
                                 + " and  DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) <= " + thirdIntervalRightEdge
                                 + " " );
              result.append( "union " );
              break;
            case 3:
              result.append( "DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) >= " + fourthIntervalLeftEdge
                                 + " and  DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) <= " + fourthIntervalRightEdge
                                 + " " );
              result.append( "union " );
              break;
            // The last bucket has only a lower edge, so any contact 30 or more days ago falls into
            // it.
            default:
              result.append( "DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) >= " + fifthIntervalLeftEdge + " " );
          }
        }

        return result.toString();
      }

    };
  }

  @Override
  public IHint getDeviceDistributionOverLastContactTimeDetails()
  {
    // The search attributes come from the inherited details hint; only the SQL is replaced.
    final IHint summaryHint = super.getDeviceDistributionOverLastContactTimeDetails();

    return new IHint()
    {
      @Override
      public ISearchAttributes getSearchAttributes()
      {
        return summaryHint.getSearchAttributes();
      }

      @Override
      public String getBaseQuery()
      {

        StringBuilder result = new StringBuilder();
        Integer IntervalsCount = 4;
        Integer secondIntervalLeftEdge = 3;
        Integer secondIntervalRightEdge = 6;
        Integer thirdIntervalLeftEdge = 7;
        Integer thirdIntervalRightEdge = 13;
        Integer fourthIntervalLeftEdge = 14;
        Integer fourthIntervalRightEdge = 29;
        Integer fifthIntervalLeftEdge = 30;

        // This uses the same buckets and union placement as the summary, but each select returns
        // one row per matching perimeter. Union also removes fully identical rows across the four
        // selects.
        for ( Integer i = 1; i < IntervalsCount + 1; i += 1 )
        {
          result.append( "select " );
          result.append( "LTRIM(STR(EASUsers.UserId)) as userId, " );
          result.append( "EASUsers.DisplayName as displayName, " );
          result.append( "UserStats.LastContactTime as lastContactDate, " );
          result.append( " DeviceModel.MarketName as deviceModel, " );
          result.append( "DeviceHardware.PlatformVersion as softwareVersion, " );
          result.append( "DeviceHardware.PhoneNumber as phoneNumber, " );
          result.append( "DeviceHardware.HomeNetwork as homeCarrier, " );
          result.append( "DeviceModel.NetworkType as networkType, " );
          result.append( "EASUsers.EmailAddress as emailAddress, " );
          // device ownership is left empty
          result.append( "'' as deviceOwnership, " );
          // periodIndex carries the loop counter, so each row shows which bucket it came from.
          result.append( i + " as periodIndex " );

          result.append( "from UserStats " );
          result.append( "join DevicePerimeter on UserStats.UserConfigId = DevicePerimeter.DevicePerimeterKey " );
          result.append( "join EASUsers on DevicePerimeter.UserId = EASUsers.UserId " );
          result.append( "join DeviceHardware on DevicePerimeter.PIN = DeviceHardware.PIN " );
          result.append( "join DeviceModel on DeviceHardware.HardwareId = DeviceModel.HardwareId " );
          result.append( "where DevicePerimeter.RecordStatusCode in ('A', 'I') and " );
          switch ( i )
          {
            case 1:
              result.append( "DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) >= " + secondIntervalLeftEdge
                                 + " and  DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) <= " + secondIntervalRightEdge
                                 + " " );
              result.append( "union " );
              break;
            case 2:
              result.append( "DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) >= " + thirdIntervalLeftEdge
                                 + " and  DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) <= " + thirdIntervalRightEdge
                                 + " " );
              result.append( "union " );
              break;
            case 3:
              result.append( "DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) >= " + fourthIntervalLeftEdge
                                 + " and  DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) <= " + fourthIntervalRightEdge
                                 + " " );
              result.append( "union " );
              break;
            default:
              result.append( "DATEDIFF(day, UserStats.LastContactTime,  GETDATE()) >= " + fifthIntervalLeftEdge + " " );
          }
        }
        return result.toString();
      }

    };
  }

  /**
   * <p>Top Application Counts</p>
   */
  @Override
  public IHint getTopApplicationCounts()
  {
    return new IHint()
    {

      @Override
      public ISearchAttributes getSearchAttributes()
      {

        // application name
        IColumnAttributes<String> applicationNameAttr =
            createStringAttributes( "applicationName", ITopApplicationCountColumns.APPLICATION_NAME );
        // device count number
        IColumnAttributes<Integer> deviceCountAttr =
            createIntegerAttributes( "deviceCount", ITopApplicationCountColumns.DEVICE_COUNT );

        ISearchAttributes attributes = new SearchAttributes();
        attributes.getColumns().add( applicationNameAttr );
        attributes.getColumns().add( deviceCountAttr );
        attributes.getSortColumns().add( deviceCountAttr, SortDirection.Descending );
        attributes.setRequestedFormat( "application/resultSetJson" );

        return attributes;
      }

      @Override
      public String getBaseQuery()
      {
        StringBuilder sql = new StringBuilder();

        // This counts reconciliation rows per application name, with names taken from
        // BASLocaleNamesAndDescriptions rows whose NameAndDescriptionInstanceId equals the
        // ApplicationRootId.
        sql.append( "SELECT l.Name AS applicationName, " );
        sql.append( "COUNT (l.Name) AS deviceCount " );
        sql.append( "FROM BASUserApplicationReconciliations ar " );
        sql.append( "JOIN BASLocaleNamesAndDescriptions l ON l.NameAndDescriptionInstanceId = ar.ApplicationRootId " );
        sql.append( "JOIN DevicePerimeter dp on ar.DevicePerimeterKey = dp.DevicePerimeterKey " );
        // an Application disposition of 1 means disallowed
        sql.append( "WHERE ar.Disposition <> 1 " );
        // The name rows are narrowed to PluginId 0, NameAndDescriptionTypeId 18, a non-null name
        // and the 'DEFAULT' locale. getTopApplicationCountDetails repeats these same values, so
        // the two queries should be changed together.
        sql.append( "AND l.PluginId = 0 " );
        sql.append( "AND l.NameAndDescriptionTypeId = 18 " );
        sql.append( "AND l.Name IS NOT NULL " );
        sql.append( "AND l.Locale = 'DEFAULT' " );
        sql.append( "AND dp.RecordStatusCode IN ('A', 'I') " );
        // Grouping by name alone merges different applications that share a name.
        sql.append( "GROUP BY l.Name" );

        return sql.toString();
      }

    };
  }

  @Override
  public IHint getTopApplicationCountDetails()
  {
    // Only the query is overridden, so the search attributes come from
    // TopApplicationCountDetailHint, and the aliases below must fit that class's columns.
    return new TopApplicationCountDetailHint()
    {

      @Override
      public String getBaseQuery()
      {
        // These locals hold the same filter values that the summary query writes inline.
        int applicationNameDescriptionType = 18;
        int baslocalePluginId = 0;
        int applicationDispositionDisallowed = 1;
        String defaultLocale = "'DEFAULT'";
        StringBuilder sql = new StringBuilder();
        sql.append( "select " );
        sql.append( "ltrim(str(u.UserId)) as userId, " );
        sql.append( "u.DisplayName as displayName, " );
        sql.append( "locale.Name as applicationName, " );
        sql.append( "app.ApplicationVersion as applicationVersion, " );
        sql.append( "dm.MarketName as deviceModel, " );
        sql.append( "dh.PlatformVersion as softwareVersion, " );
        sql.append( "dh.PhoneNumber as phoneNumber, " );
        sql.append( "us.LastContactTime as lastContactDate, " );
        sql.append( "u.EmailAddress as emailAddress, " );

        // device ownership is left empty
        sql.append( "'' as deviceOwnership " );

        sql.append( "from EASUsers u " );
        sql.append( "join DevicePerimeter device on u.UserId = device.UserId " );
        sql.append( "join UserStats us on device.DevicePerimeterKey = us.UserConfigId " );
        sql.append( "join DeviceHardware dh on device.PIN = dh.PIN " );
        sql.append( "join DeviceModel dm on dh.HardwareId = dm.HardwareId " );
        sql.append( "join BASUserApplicationReconciliations app on app.DevicePerimeterKey = device.DevicePerimeterKey " );
        sql.append( "join BASLocaleNamesAndDescriptions locale on locale.NameAndDescriptionInstanceId = app.ApplicationRootId " );
        // Each filter appended below starts with "and" and ends with a space, so the fragments
        // concatenate into valid SQL.
        sql.append( "where device.RecordStatusCode in ('A', 'I') " );

        //In BDS terminology, an Application disposition of 1 means disallowed
        {
          sql.append( "and app.Disposition <> " + applicationDispositionDisallowed + " " );
        }
        {
          sql.append( "and locale.PluginId = " + baslocalePluginId + " " );
        }
        {
          sql.append( "and locale.NameAndDescriptionTypeId = " + applicationNameDescriptionType + " " );
        }
        sql.append( "and locale.Name is not null " );
        // defaultLocale already includes its single quotes, so it is appended into the SQL text
        // as-is.
        sql.append( "and locale.Locale = " + defaultLocale + " " );

        return sql.toString();
      }

    };
  }

  @Override
  public IHint getComplianceViolations()
  {
    return new IHint()
    {
      @Override
      public ISearchAttributes getSearchAttributes()
      {
        // No sort column is added; the columns are complianceType, a string, and deviceCount, an
        // integer.
        ISearchAttributes attributes = new SearchAttributes();
        attributes.setRequestedFormat( "application/resultSetJson" );
        IColumns cs = attributes.getColumns();
        cs.add( createStringAttributes( "complianceType", IComplianceViolationOverTypeColumns.COMPLIANCE_TYPE ) );
        cs.add( createIntegerAttributes( "deviceCount", IComplianceViolationOverTypeColumns.DEVICE_COUNT ) );
        return attributes;
      }

      @Override
      public String getBaseQuery()
      {
        StringBuilder result = new StringBuilder();
        String inCompliancetype = "'InCompliance'";

        // Only the InCompliance row is computed from data, and it counts every perimeter with
        // status 'A' or 'I'. The four violation types that follow are constant rows with count 0.
        result.append( "select " );
        result.append( inCompliancetype + " as " + "complianceType" + ", " );
        result.append( "count(DevicePerimeter.DevicePerimeterKey) as deviceCount " );
        result.append( "from EASUsers " );
        result.append( "join DevicePerimeter on EASUsers.UserId = DevicePerimeter.UserId " );
        result.append( "join UserStats on DevicePerimeter.DevicePerimeterKey = UserStats.UserConfigId " );
        result.append( "join DeviceHardware on DevicePerimeter.PIN = DeviceHardware.PIN " );
        result.append( "join DeviceModel on DeviceHardware.HardwareId = DeviceModel.HardwareId " );
        result.append( "where DevicePerimeter.RecordStatusCode in ('A', 'I') " );
        // Each union select after this one has no from clause, which T-SQL allows, and yields one
        // literal row. Their distinct complianceType values keep union from merging them.
        result.append( "union select " );

        result.append( getComplianceTypeRecord( "JailbrokenOrRooted", 0 ) );
        result.append( "union select " );
        result.append( getComplianceTypeRecord( "MandatoryApplicationNotInstalled", 0 ) );
        result.append( "union select " );
        result.append( getComplianceTypeRecord( "MandatoryApplicationNotUpdated", 0 ) );
        result.append( "union select " );
        result.append( getComplianceTypeRecord( "OptionalApplicationNotUpdated", 0 ) );

        return result.toString();
      }

      // This builds the select list for one literal row; ("JailbrokenOrRooted", 0) yields
      // 'JailbrokenOrRooted' as complianceType, 0 as deviceCount. The type text is placed between
      // single quotes exactly as given.
      private String getComplianceTypeRecord( final String type, final int count )
      {
        StringBuilder result = new StringBuilder();
        result.append( "'" + type + "' as " + "complianceType" + ", " );
        result.append( count + " as " + "deviceCount" + " " );
        return result.toString();
      }

    };
  }

  @Override
  public IHint getComplianceViolationDetails()
  {
    // Only the query of ComplianceViolationDetailHint is overridden. Each matching perimeter is
    // listed with complianceType 'InCompliance' and platformName 'BlackBerry', matching the
    // summary, where only that type has a count drawn from data.
    return new ComplianceViolationDetailHint()
    {

      @Override
      public String getBaseQuery()
      {
        StringBuilder sql = new StringBuilder();
        // The value includes its quotes so it can be concatenated into the select list directly,
        // as in the summary query.
        String inComplianceType = "'InCompliance'";

        sql.append( "select " );
        sql.append( "LTRIM(STR(EASUsers.UserId)) as userId, " );
        sql.append( "EASUsers.DisplayName as displayName, " );
        sql.append( inComplianceType + " as " + "complianceType" + ", " );
        sql.append( "'BlackBerry' as platformName, " );
        sql.append( "DeviceModel.MarketName as deviceModel, " );
        sql.append( "DeviceHardware.PlatformVersion as softwareVersion, " );
        sql.append( "DeviceHardware.PhoneNumber as phoneNumber, " );
        sql.append( "DeviceHardware.HomeNetwork as homeCarrier, " );
        sql.append( "DeviceModel.NetworkType as networkType, " );
        sql.append( "UserStats.LastContactTime as lastContactDate, " );
        sql.append( "EASUsers.EmailAddress as emailAddress, " );
        // device ownership is left empty
        sql.append( "'' as deviceOwnership " );
        sql.append( "from EASUsers " );
        sql.append( "join DevicePerimeter on EASUsers.UserId = DevicePerimeter.UserId " );
        sql.append( "join UserStats on DevicePerimeter.DevicePerimeterKey = UserStats.UserConfigId " );
        sql.append( "join DeviceHardware on DevicePerimeter.PIN = DeviceHardware.PIN " );
        sql.append( "join DeviceModel on DeviceHardware.HardwareId = DeviceModel.HardwareId " );
        sql.append( "where DevicePerimeter.RecordStatusCode in ('A', 'I') " );

        return sql.toString();
      }
    };
  }

}
