/*
 * Builds fixed report hints for the driver, one factory method per report, each returning an IHint
 * that pairs a column description with a SQL query. getSearchAttributes declares the result
 * columns through the AbstractHints helpers and asks for the "application/resultSetJson" format.
 * getBaseQuery returns SQL made only of literal select lists with no table, joined by union, so
 * every run yields the same rows apart from getdate() values. The hints share no state beyond the
 * version string. The aliases in each query use the same names as that hint's column list, and a
 * change to one side should be matched on the other.
 */
package com.brarovia.platform.mdm.ers.driver.hint.impl;

import com.brarovia.platform.mdm.ers.driver.hint.IHint;
import com.brarovia.platform.mdm.ers.search.IColumns;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.api.IComplianceViolationOverTypeColumns;
import com.brarovia.platform.mdm.ers.search.api.IDeviceActivationOverTimeColumns;
import com.brarovia.platform.mdm.ers.search.api.IDeviceActivationOverTimeDetailsColumns;
import com.brarovia.platform.mdm.ers.search.api.IDeviceDistributionOverCarriersColumns;
import com.brarovia.platform.mdm.ers.search.api.IDeviceDistributionOverCarriersDetailsColumns;
import com.brarovia.platform.mdm.ers.search.api.IDeviceDistributionOverLastContactTimeColumns;
import com.brarovia.platform.mdm.ers.search.api.IDeviceDistributionOverLastContactTimeDetailsColumns;
import com.brarovia.platform.mdm.ers.search.api.IDeviceDistributionOverPlatformColumns;
import com.brarovia.platform.mdm.ers.search.api.IDeviceDistributionOverPlatformDetailsColumns;
import com.brarovia.platform.mdm.ers.search.api.ITopApplicationCountColumns;
import com.brarovia.platform.mdm.ers.search.api.ITopDeviceCountColumns;
import com.brarovia.platform.mdm.ers.search.api.ITopDeviceCountDetailsColumns;
import com.brarovia.platform.mdm.ers.search.impl.SearchAttributes;

/**
 * Every report method below builds a new anonymous object on each call and keeps nothing between
 * calls. Column definitions come from the static createStringAttributes, createIntegerAttributes
 * and createDateTimeAttributes helpers, which are called through the AbstractHints name. Two
 * detail methods instead extend ComplianceViolationDetailHint and TopApplicationCountDetailHint
 * and replace only the query.
 */
public class DriverTestHints extends AbstractHints {

    /**
     * This is an instance field rather than static, so every DriverTestHints object holds its own
     * reference to the same constant "1.0".
     */
    private final String HINTS_VERSION = "1.0";

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getVersion()
     */
    @Override
    public String getVersion() {
        // Returns the same string on every call, because the field is final and set where it is
        // declared.
        return HINTS_VERSION;
    }

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getTopNDeviceCounts()
     */
    @Override
    public IHint getTopNDeviceCounts() {
        // A fresh anonymous hint is created per call, so two calls give distinct objects with
        // equal content and callers can't share state through them.
        return new IHint() {
            @Override
            public ISearchAttributes getSearchAttributes() {
                // This hint has two columns: a string label and an integer count, in the same
                // order as the aliases in getBaseQuery.
                final ISearchAttributes searchAttributes = new SearchAttributes();

                searchAttributes.getColumns().add(
                        AbstractHints.createStringAttributes("deviceName", ITopDeviceCountColumns.DEVICE_NAME));
                searchAttributes.getColumns().add(
                        AbstractHints.createIntegerAttributes("deviceCount", ITopDeviceCountColumns.DEVICE_COUNT));
                // Every hint in this class asks for the same JSON result-set format. Only the
                // point at which it is set varies from method to method.
                searchAttributes.setRequestedFormat("application/resultSetJson");

                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {

                // Five single-row selects are joined by union. The counts 888, 666, 444, 222 and
                // 111 fall in steps and add up to 2331.
                final StringBuilder result = new StringBuilder();
                // The trailing space keeps the fragments apart once joined: "... 888 as
                // deviceCount union select ...". Without it, "deviceCount" and "union" would run
                // together into one token.
                result.append("select 'BlackBerry Bold 9900' as deviceName, 888 as deviceCount ");
                // SQL union (as opposed to union all) drops duplicate rows and does not promise
                // any row order. Keeping the rows unique matters, and any ordering has to come
                // from the caller, not from the sequence written here.
                result.append("union ");
                result.append("select 'BlackBerry Curve 9360' as deviceName, 666 as deviceCount ");
                result.append("union ");
                result.append("select 'Apple iPhone 4S' as deviceName, 444 as deviceCount ");
                result.append("union ");
                result.append("select 'Samsung Galaxy S3' as deviceName, 222 as deviceCount ");
                result.append("union ");
                // The last select has no "union" after it, so the statement ends cleanly. Its
                // trailing space is harmless.
                result.append("select 'BlackBerry Z10' as deviceName, 111 as deviceCount ");

                return result.toString();
            }
        };
    }

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getTopDeviceCountDetails()
     */
    @Override
    public IHint getTopDeviceCountDetails() {
        // The detail hint for the top-device report lists one row per user. It declares eleven
        // columns, all strings except the one date-time column.
        return new IHint() {
            @Override
            public ISearchAttributes getSearchAttributes() {
                final ISearchAttributes searchAttributes = new SearchAttributes();
                // Here the format is set before the columns are added. Other methods in this class
                // set it afterwards.
                searchAttributes.setRequestedFormat("application/resultSetJson");
                final IColumns columns = searchAttributes.getColumns();
                // The columns are added in the same order as the aliases in getBaseQuery, from
                // userId through deviceOwnership.
                columns.add(AbstractHints.createStringAttributes("userId", ITopDeviceCountDetailsColumns.USER_ID));
                columns.add(AbstractHints.createStringAttributes("homeCarrier",
                        ITopDeviceCountDetailsColumns.HOME_CARRIER));
                columns.add(AbstractHints.createStringAttributes("displayName",
                        ITopDeviceCountDetailsColumns.DISPLAY_NAME));
                columns.add(AbstractHints
                        .createStringAttributes("deviceModel", ITopDeviceCountDetailsColumns.DEVICE_MODEL));
                columns.add(AbstractHints.createStringAttributes("phoneNumber",
                        ITopDeviceCountDetailsColumns.PHONE_NUMBER));
                columns.add(AbstractHints.createStringAttributes("emailAddress",
                        ITopDeviceCountDetailsColumns.EMAIL_ADDRESS));
                // pin is declared as a string column. The query supplies it as a quoted literal,
                // not a number.
                columns.add(AbstractHints.createStringAttributes("pin", ITopDeviceCountDetailsColumns.PIN));
                columns.add(AbstractHints.createStringAttributes("networkType",
                        ITopDeviceCountDetailsColumns.NETWORK_TYPE));
                columns.add(AbstractHints.createStringAttributes("softwareVersion",
                        ITopDeviceCountDetailsColumns.SOFTWARE_VERSION));
                // lastContactDate is the only date-time column here. The query fills it from
                // getdate(), not from a quoted literal, so its type matches.
                columns.add(AbstractHints.createDateTimeAttributes("lastContactDate",
                        ITopDeviceCountDetailsColumns.LAST_CONTACTDATE));
                columns.add(AbstractHints.createStringAttributes("deviceOwnership",
                        ITopDeviceCountDetailsColumns.DEVICE_OWNERSHIP));
                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {
                final StringBuilder result = new StringBuilder();
                // userId is written as the quoted literal '1', which keeps it a string to match
                // createStringAttributes. An unquoted 1 would come back as an integer.
                result.append("select '1' as userId, ");
                result.append("'Rogers' as homeCarrier, ");
                result.append("'Jim Brown' as displayName, ");
                result.append("'9900' as deviceModel, ");
                result.append("'4162222222' as phoneNumber, ");
                result.append("'jbrown@test.com' as emailAddress, ");
                result.append("'123456' as pin, ");
                result.append("'3G' as networkType, ");
                result.append("'1.0' as softwareVersion, ");
                // The database evaluates getdate() when the statement runs, so this column holds
                // the current date and time and changes between runs.
                result.append("getdate() as lastContactDate, ");
                result.append("'Test' as deviceOwnership ");
                // "union " sits between the two rows. The trailing space on the previous fragment,
                // "'Test' as deviceOwnership ", separates it from the keyword.
                result.append("union ");

                result.append("select '2' as userId, ");
                result.append("'Rogers' as homeCarrier, ");
                result.append("'Bill Smith' as displayName, ");
                result.append("'9900' as deviceModel, ");
                result.append("'4162222224' as phoneNumber, ");
                result.append("'bsmith@test.com' as emailAddress, ");
                // Both rows carry the same pin, networkType and softwareVersion. union still keeps
                // both rows because userId, displayName, phoneNumber and emailAddress differ.
                result.append("'123456' as pin, ");
                result.append("'3G' as networkType, ");
                result.append("'1.0' as softwareVersion, ");
                result.append("getdate() as lastContactDate, ");
                result.append("'Test' as deviceOwnership ");

                return result.toString();
            }
        };
    }

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getDeviceActivationOverTime()
     */
    @Override
    public IHint getDeviceActivationOverTime() {
        // The activation-over-time summary has one row per year and month with a count. All three
        // columns are integers.
        return new IHint() {
            @Override
            public ISearchAttributes getSearchAttributes() {
                final ISearchAttributes sa = new SearchAttributes();
                // yearIndex and monthIndex are separate integer columns, not one date. For
                // example, the query's first row is yearIndex 2013 with monthIndex 1.
                sa.getColumns().add(
                        AbstractHints.createIntegerAttributes("yearIndex", IDeviceActivationOverTimeColumns.YEAR_INDEX));
                sa.getColumns()
                        .add(AbstractHints.createIntegerAttributes("monthIndex",
                                IDeviceActivationOverTimeColumns.MONTH_INDEX));
                sa.getColumns().add(
                        AbstractHints.createIntegerAttributes("deviceCount",
                                IDeviceActivationOverTimeColumns.DEVICE_COUNT));
                sa.setRequestedFormat("application/resultSetJson");
                return sa;
            }

            @Override
            public String getBaseQuery() {
                final StringBuilder result = new StringBuilder();
                // Twelve rows cover twelve consecutive months, from 2012 month 2 to 2013 month 1,
                // written newest first. The counts rise by 10 from 25 in month 2 to 75 in month 7,
                // fall back by 10 to 25 in month 12, and end at 15 for 2013 month 1, a total of
                // 540.
                result.append("select 2013 as yearIndex, 1 as monthIndex, 15 as deviceCount ");
                result.append("union ");
                // Every row shares the alias list yearIndex, monthIndex, deviceCount. union needs
                // each select to have the same number of columns in compatible types.
                result.append("select 2012 as yearIndex, 12 as monthIndex, 25 as deviceCount ");
                result.append("union ");
                result.append("select 2012 as yearIndex, 11 as monthIndex, 35 as deviceCount ");
                result.append("union ");
                result.append("select 2012 as yearIndex, 10 as monthIndex, 45 as deviceCount ");
                result.append("union ");
                result.append("select 2012 as yearIndex, 9 as monthIndex, 55 as deviceCount ");
                result.append("union ");
                result.append("select 2012 as yearIndex, 8 as monthIndex, 65 as deviceCount ");
                result.append("union ");
                result.append("select 2012 as yearIndex, 7 as monthIndex, 75 as deviceCount ");
                result.append("union ");
                result.append("select 2012 as yearIndex, 6 as monthIndex, 65 as deviceCount ");
                result.append("union ");
                result.append("select 2012 as yearIndex, 5 as monthIndex, 55 as deviceCount ");
                result.append("union ");
                result.append("select 2012 as yearIndex, 4 as monthIndex, 45 as deviceCount ");
                result.append("union ");
                result.append("select 2012 as yearIndex, 3 as monthIndex, 35 as deviceCount ");
                result.append("union ");
                // This is the oldest month, 2012 month 2. No "union" follows it.
                result.append("select 2012 as yearIndex, 2 as monthIndex, 25 as deviceCount ");

                return result.toString();
            }
        };
    }

    /**
     * The activation detail hint has one row per user, with the activation time added to the usual
     * user and device fields.
     */
    @Override
    public IHint getDeviceActivationOverTimeDetails() {
        return new IHint() {
            @Override
            public ISearchAttributes getSearchAttributes() {
                final ISearchAttributes searchAttributes = new SearchAttributes();
                // The column list is filled in the same order as the aliases in the query below.
                searchAttributes.setRequestedFormat("application/resultSetJson");
                final IColumns columns = searchAttributes.getColumns();
                columns.add(AbstractHints.createStringAttributes("userId",
                        IDeviceActivationOverTimeDetailsColumns.USER_ID));
                columns.add(AbstractHints.createStringAttributes("homeCarrier",
                        IDeviceActivationOverTimeDetailsColumns.HOME_CARRIER));
                columns.add(AbstractHints.createStringAttributes("displayName",
                        IDeviceActivationOverTimeDetailsColumns.DISPLAY_NAME));
                columns.add(AbstractHints.createStringAttributes("deviceModel",
                        IDeviceActivationOverTimeDetailsColumns.DEVICE_MODEL));
                columns.add(AbstractHints.createStringAttributes("phoneNumber",
                        IDeviceActivationOverTimeDetailsColumns.PHONE_NUMBER));
                // activationTime and lastContactDate are the two date-time columns. Both are
                // filled from getdate() in the query.
                columns.add(AbstractHints.createDateTimeAttributes("activationTime",
                        IDeviceActivationOverTimeDetailsColumns.ACTIVATION_TIME));
                columns.add(AbstractHints.createStringAttributes("emailAddress",
                        IDeviceActivationOverTimeDetailsColumns.EMAIL_ADDRESS));
                columns.add(AbstractHints.createStringAttributes("networkType",
                        IDeviceActivationOverTimeDetailsColumns.NETWORK_TYPE));
                columns.add(AbstractHints.createStringAttributes("softwareVersion",
                        IDeviceActivationOverTimeDetailsColumns.SOFTWARE_VERSION));
                columns.add(AbstractHints.createDateTimeAttributes("lastContactDate",
                        IDeviceActivationOverTimeDetailsColumns.LAST_CONTACTDATE));
                columns.add(AbstractHints.createStringAttributes("deviceOwnership",
                        IDeviceActivationOverTimeDetailsColumns.DEVICE_OWNERSHIP));

                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {
                final StringBuilder result = new StringBuilder();
                result.append("select '1' as userId, ");
                result.append("'Rogers' as homeCarrier, ");
                result.append("'Jim Brown' as displayName, ");
                result.append("'9900' as deviceModel, ");
                result.append("'4162222222' as phoneNumber, ");
                // Both date columns in a row come from getdate() in one statement. Neither is a
                // stored timestamp.
                result.append("getdate() as activationTime, ");
                result.append("'jbrown@test.com' as emailAddress, ");
                result.append("'3G' as networkType, ");
                result.append("'1.0' as softwareVersion, ");
                result.append("getdate() as lastContactDate, ");
                result.append("'Test' as deviceOwnership ");
                // The two rows differ in userId, displayName, phoneNumber and emailAddress, so
                // union keeps both.
                result.append("union ");

                result.append("select '2' as userId, ");
                result.append("'Rogers' as homeCarrier, ");
                result.append("'Bill Smith' as displayName, ");
                result.append("'9900' as deviceModel, ");
                result.append("'4162222224' as phoneNumber, ");
                result.append("getdate() as activationTime, ");
                result.append("'bsmith@test.com' as emailAddress, ");
                result.append("'3G' as networkType, ");
                result.append("'1.0' as softwareVersion, ");
                result.append("getdate() as lastContactDate, ");
                result.append("'Test' as deviceOwnership ");

                return result.toString();
            }
        };
    }

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getDeviceDistributionOverPlatform()
     */
    @Override
    public IHint getDeviceDistributionOverPlatform() {
        // The platform summary holds one string label and one integer count per platform.
        return new IHint() {
            @Override
            public ISearchAttributes getSearchAttributes() {
                final ISearchAttributes sa = new SearchAttributes();
                // platformName is the label column and deviceCount the value, matching the two
                // aliases in each select below.
                sa.getColumns().add(
                        AbstractHints.createStringAttributes("platformName",
                                IDeviceDistributionOverPlatformColumns.PLATFORM_NAME));
                sa.getColumns().add(
                        AbstractHints.createIntegerAttributes("deviceCount",
                                IDeviceDistributionOverPlatformColumns.DEVICE_COUNT));
                sa.setRequestedFormat("application/resultSetJson");
                return sa;
            }

            @Override
            public String getBaseQuery() {
                final StringBuilder result = new StringBuilder();
                // Two rows with counts 100 and 10 total 110, a 10 to 1 split between the labels.
                result.append("select 'BB' as platformName, 100 as deviceCount ");
                result.append("union ");
                result.append("select 'iOS' as platformName, 10 as deviceCount ");

                return result.toString();
            }
        };
    }

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getDeviceDistributionOverPlatformDetails()
     */
    @Override
    public IHint getDeviceDistributionOverPlatformDetails() {
        // The platform detail hint has one row per user. It declares fourteen columns, the widest
        // list in this class.
        return new IHint() {
            @Override
            public ISearchAttributes getSearchAttributes() {
                final ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");
                // cs is the column collection returned by getColumns(). The adds below go through
                // this one reference, not through repeated getColumns() calls.
                final IColumns cs = searchAttributes.getColumns();
                cs.add(AbstractHints.createStringAttributes("userId",
                        IDeviceDistributionOverPlatformDetailsColumns.USER_ID));
                cs.add(AbstractHints.createStringAttributes("homeCarrier",
                        IDeviceDistributionOverPlatformDetailsColumns.HOME_CARRIER));
                cs.add(AbstractHints.createStringAttributes("displayName",
                        IDeviceDistributionOverPlatformDetailsColumns.DISPLAY_NAME));
                cs.add(AbstractHints.createStringAttributes("deviceModel",
                        IDeviceDistributionOverPlatformDetailsColumns.DEVICE_MODEL));
                cs.add(AbstractHints.createStringAttributes("phoneNumber",
                        IDeviceDistributionOverPlatformDetailsColumns.PHONE_NUMBER));
                cs.add(AbstractHints.createStringAttributes("platformName",
                        IDeviceDistributionOverPlatformDetailsColumns.PLATFORM_NAME));
                cs.add(AbstractHints.createStringAttributes("emailAddress",
                        IDeviceDistributionOverPlatformDetailsColumns.EMAIL_ADDRESS));
                cs.add(AbstractHints.createStringAttributes("pin", IDeviceDistributionOverPlatformDetailsColumns.PIN));
                cs.add(AbstractHints.createStringAttributes("networkType",
                        IDeviceDistributionOverPlatformDetailsColumns.NETWORK_TYPE));
                cs.add(AbstractHints.createStringAttributes("softwareVersion",
                        IDeviceDistributionOverPlatformDetailsColumns.SOFTWARE_VERSION));
                cs.add(AbstractHints.createDateTimeAttributes("lastContactDate",
                        IDeviceDistributionOverPlatformDetailsColumns.LAST_CONTACTDATE));
                cs.add(AbstractHints.createStringAttributes("deviceOwnership",
                        IDeviceDistributionOverPlatformDetailsColumns.DEVICE_OWNERSHIP));
                // clientVersion and managementType appear only in this detail list. Their aliases
                // are the last two in each select below.
                cs.add(AbstractHints.createStringAttributes("clientVersion",
                        IDeviceDistributionOverPlatformDetailsColumns.CLIENT_VERSION));
                cs.add(AbstractHints.createStringAttributes("managementType",
                        IDeviceDistributionOverPlatformDetailsColumns.MANAGEMENT_TYPE));
                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {
                final StringBuilder result = new StringBuilder();
                result.append("select '1' as userId, ");
                result.append("'Rogers' as homeCarrier, ");
                result.append("'Jim Brown' as displayName, ");
                result.append("'9900' as deviceModel, ");
                result.append("'4162222222' as phoneNumber, ");
                // platformName in these rows is a lowercase string literal, unrelated to the count
                // rows of the summary hint above.
                result.append("'blackberry' as platformName, ");
                result.append("'jbrown@test.com' as emailAddress, ");
                result.append("'123456' as pin, ");
                result.append("'3G' as networkType, ");
                result.append("'1.0' as softwareVersion, ");
                result.append("getdate() as lastContactDate, ");
                result.append("'Test' as deviceOwnership, ");
                // The comma after deviceOwnership is needed here because two more columns follow.
                // Only managementType, the last column, has no comma.
                result.append("'1.1' as clientVersion, ");
                result.append("'Test' as managementType ");
                result.append("union ");

                result.append("select '2' as userId, ");
                result.append("'Rogers' as homeCarrier, ");
                result.append("'Bill Smith' as displayName, ");
                result.append("'9900' as deviceModel, ");
                result.append("'4162222224' as phoneNumber, ");
                result.append("'blackberry' as platformName, ");
                result.append("'bsmith@test.com' as emailAddress, ");
                result.append("'123456' as pin, ");
                result.append("'3G' as networkType, ");
                result.append("'1.0' as softwareVersion, ");
                result.append("getdate() as lastContactDate, ");
                result.append("'Test' as deviceOwnership, ");
                result.append("'1.1' as clientVersion, ");
                result.append("'Test' as managementType ");

                return result.toString();
            }
        };
    }

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getDeviceDistributionOverCarriers()
     */
    @Override
    public IHint getDeviceDistributionOverCarriers() {
        // The carrier summary holds one string label and one integer count per carrier.
        return new IHint() {

            @Override
            public ISearchAttributes getSearchAttributes() {

                final ISearchAttributes attributes = new SearchAttributes();
                final IColumns columns = attributes.getColumns();
                // The column is named "carrier" although its constant is the HOME_CARRIER one. The
                // query's alias is also "carrier", so the names agree.
                columns.add(AbstractHints
                        .createStringAttributes("carrier", IDeviceDistributionOverCarriersColumns.HOME_CARRIER));
                columns.add(AbstractHints.createIntegerAttributes("deviceCount",
                        IDeviceDistributionOverCarriersColumns.DEVICE_COUNT));
                attributes.setRequestedFormat("application/resultSetJson");

                return attributes;
            }

            @Override
            public String getBaseQuery() {
                final StringBuilder result = new StringBuilder();
                // Unlike the other summary queries, the spaces sit around " union " rather than at
                // the end of each select. The joined text reads "... 125 as deviceCount union
                // select ...".
                result.append("select 'Rogers Wireless' as carrier, 125 as deviceCount");
                // The leading space here stands in for the trailing space the select fragments
                // leave out. Dropping either side would fuse "deviceCount" with "union".
                result.append(" union ");
                result.append("select 'AT&T' as carrier, 75 as deviceCount");
                result.append(" union ");
                result.append("select 'Fido' as carrier, 55 as deviceCount");
                result.append(" union ");
                // The four counts are 125, 75, 55 and 25, a total of 280. The last select has no
                // trailing space, which is harmless because nothing follows.
                result.append("select 'T-Mobile' as carrier, 25 as deviceCount");

                return result.toString();
            }
        };
    }

    @Override
    public IHint getDeviceDistributionOverCarriersDetails() {
        // The carrier detail hint has one row per user, showing both a home carrier and a current
        // carrier.
        return new IHint() {

            @Override
            public ISearchAttributes getSearchAttributes() {
                // Eleven columns are added, all strings except the date-time lastContactDate, in
                // the same order as the query aliases.
                final ISearchAttributes attributes = new SearchAttributes();
                final IColumns cs = attributes.getColumns();
                cs.add(AbstractHints.createStringAttributes("userId",
                        IDeviceDistributionOverCarriersDetailsColumns.USER_ID));
                cs.add(AbstractHints.createStringAttributes("displayName",
                        IDeviceDistributionOverCarriersDetailsColumns.DISPLAY_NAME));
                cs.add(AbstractHints.createStringAttributes("homeCarrier",
                        IDeviceDistributionOverCarriersDetailsColumns.HOME_CARRIER));
                // homeCarrier and currentCarrier are separate columns. The single query row gives
                // them different values.
                cs.add(AbstractHints.createStringAttributes("currentCarrier",
                        IDeviceDistributionOverCarriersDetailsColumns.CURRENT_CARRIER));
                cs.add(AbstractHints.createStringAttributes("deviceModel",
                        IDeviceDistributionOverCarriersDetailsColumns.DEVICE_MODEL));
                cs.add(AbstractHints.createStringAttributes("softwareVersion",
                        IDeviceDistributionOverCarriersDetailsColumns.SOFTWARE_VERSION));
                cs.add(AbstractHints.createStringAttributes("phoneNumber",
                        IDeviceDistributionOverCarriersDetailsColumns.PHONE_NUMBER));
                cs.add(AbstractHints.createStringAttributes("networkType",
                        IDeviceDistributionOverCarriersDetailsColumns.NETWORK_TYPE));
                cs.add(AbstractHints.createDateTimeAttributes("lastContactDate",
                        IDeviceDistributionOverCarriersDetailsColumns.LAST_CONTACTDATE));
                cs.add(AbstractHints.createStringAttributes("emailAddress",
                        IDeviceDistributionOverCarriersDetailsColumns.EMAIL_ADDRESS));
                cs.add(AbstractHints.createStringAttributes("deviceOwnership",
                        IDeviceDistributionOverCarriersDetailsColumns.DEVICE_OWNERSHIP));
                // Here the format is set after all the columns are added, the reverse of the order
                // used in several other methods of this class.
                attributes.setRequestedFormat("application/resultSetJson");
                return attributes;
            }

            @Override
            public String getBaseQuery() {
                final StringBuilder sql = new StringBuilder();
                // This query returns exactly one row. There is no union, so each alias appears
                // only once.
                sql.append("select ");
                sql.append("'007' as userId, ");
                sql.append("'Karl Marx' as displayName, ");
                sql.append("'Rogers Wireless' as homeCarrier, ");
                sql.append("'AT&T' as currentCarrier, ");
                sql.append("'BB10' as deviceModel, ");
                sql.append("'10.10.10' as softwareVersion, ");
                sql.append("'911' as phoneNumber, ");
                sql.append("'GPRS' as networkType, ");
                // getdate() fills lastContactDate with the current time on each run.
                sql.append("getdate() as lastContactDate, ");
                sql.append("'KarlMarx@hell.com' as emailAddress, ");
                sql.append("'mine' as deviceOwnership ");

                return sql.toString();

            }
        };
    }

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getComplianceViolations()
     */
    @Override
    public IHint getComplianceViolations() {
        // The compliance summary holds one string violation type and one integer device count per
        // row.
        return new IHint() {

            @Override
            public ISearchAttributes getSearchAttributes() {
                final ISearchAttributes searchAttributes = new SearchAttributes();
                // The format is set before the columns, and this list has just two columns.
                searchAttributes.setRequestedFormat("application/resultSetJson");
                final IColumns columns = searchAttributes.getColumns();
                columns.add(AbstractHints.createStringAttributes("complianceType",
                        IComplianceViolationOverTypeColumns.COMPLIANCE_TYPE));
                columns.add(AbstractHints.createIntegerAttributes("deviceCount",
                        IComplianceViolationOverTypeColumns.DEVICE_COUNT));
                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {
                // The same count, 10, is reused for both rows, so the rows differ only in
                // complianceType.
                final int deviceCount = 10;
                final StringBuilder result = new StringBuilder();
                // type is reassigned once the first row is written, and each row reads the value
                // in force when its text is appended.
                String type = "JailbrokenOrRooted";
                result.append("select ");
                // Wrapping type in single quotes turns it into a SQL string literal. The value
                // must not contain a single quote, because nothing escapes one here.
                result.append("'" + type + "' as complianceType, ");
                // The int is concatenated as plain digits, giving "10 as deviceCount " as an
                // integer literal.
                result.append(deviceCount + " as deviceCount ");
                // "union select " closes the first row and opens the second in one fragment, so
                // the next append adds only the column list.
                result.append("union select ");
                type = "MandatoryApplicationNotInstalled";
                result.append("'" + type + "' as complianceType, ");
                result.append(deviceCount + " as deviceCount ");
                // The full text is "select 'JailbrokenOrRooted' as complianceType, 10 as
                // deviceCount union select 'MandatoryApplicationNotInstalled' as complianceType,
                // 10 as deviceCount ". union keeps both rows because their types differ.
                return result.toString();
            }
        };
    }

    /**
     * Unlike most methods here, this one builds on ComplianceViolationDetailHint rather than a
     * bare IHint.
     */
    @Override
    public IHint getComplianceViolationDetails() {
        // Only getBaseQuery is overridden, so the column list and format come from
        // ComplianceViolationDetailHint. The aliases below must line up with whatever columns that
        // class declares.
        return new ComplianceViolationDetailHint() {
            @Override
            public String getBaseQuery() {
                final StringBuilder sql = new StringBuilder();
                // Each string constant already includes its SQL quotes. For example, userId "'1'"
                // yields "'1' as userId, ".
                final String userId = "'1'";
                final String displayName = "'FirstName LastName'";
                final String homeCarrier = "'Rogers'";
                final String platformName = "'BlackBerry'";
                final String deviceModel = "'BB10'";
                final String softwareVersion = "'10.0.0.10'";
                final String phoneNumber = "'6470000000'";
                final String networkType = "'GPRS'";
                // lastContactDate is left unquoted on purpose, so the database runs getdate()
                // instead of reading the text as a literal.
                final String lastContactDate = "getdate()";
                final String emailAddress = "'test@company.example'";
                final String deviceOwnership = "'Corporation'";
                final String complianceType = "'JailbrokenOrRooted'";

                // The result is one select with twelve aliased columns and no union, so the query
                // returns a single row.
                sql.append("select ");
                sql.append(userId + " as userId, ");
                sql.append(displayName + " as displayName, ");
                sql.append(homeCarrier + " as homeCarrier, ");
                sql.append(platformName + " as platformName, ");
                sql.append(deviceModel + " as deviceModel, ");
                sql.append(softwareVersion + " as softwareVersion, ");
                sql.append(phoneNumber + " as phoneNumber, ");
                sql.append(networkType + " as networkType, ");
                sql.append(lastContactDate + " as lastContactDate, ");
                sql.append(emailAddress + " as emailAddress, ");
                sql.append(deviceOwnership + " as deviceOwnership, ");
                // complianceType is the last column, so it ends with a space and no comma. Adding
                // a comma here would make the statement invalid.
                sql.append(complianceType + " as complianceType ");
                return sql.toString();

            }

        };
    }

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getDeviceDistributionOverLastContactTime()
     */
    @Override
    public IHint getDeviceDistributionOverLastContactTime() {
        // The last-contact-time summary holds an integer period index and an integer count per
        // row.
        return new IHint() {

            @Override
            public ISearchAttributes getSearchAttributes() {
                final ISearchAttributes searchAttributes = new SearchAttributes();
                // periodIndex is an integer column, not a date. The query gives it the values 1
                // through 4.
                searchAttributes.getColumns().add(
                        AbstractHints.createIntegerAttributes("periodIndex",
                                IDeviceDistributionOverLastContactTimeColumns.PERIOD_INDEX));
                searchAttributes.getColumns().add(
                        AbstractHints.createIntegerAttributes("deviceCount",
                                IDeviceDistributionOverLastContactTimeColumns.DEVICE_COUNT));
                searchAttributes.setRequestedFormat("application/resultSetJson");
                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {
                final StringBuilder result = new StringBuilder();
                // Four rows pair periodIndex 1, 2, 3 and 4 with counts of 10 times the index, 10,
                // 20, 30 and 40, a total of 100.
                result.append("select 1 as periodIndex, 10 as deviceCount ");
                result.append("union ");
                result.append("select 2 as periodIndex, 20 as deviceCount ");
                result.append("union ");
                result.append("select 3 as periodIndex, 30 as deviceCount ");
                result.append("union ");
                result.append("select 4 as periodIndex, 40 as deviceCount ");
                // After the fourth row no "union" is appended, so the statement ends.
                return result.toString();
            }
        };
    }

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getDeviceDistributionOverLastContactTimeDetails()
     */
    @Override
    public IHint getDeviceDistributionOverLastContactTimeDetails() {
        // The last-contact-time detail hint has one row per user, with a periodIndex column that
        // also appears in the summary hint above.
        return new IHint() {

            @Override
            public ISearchAttributes getSearchAttributes() {
                final ISearchAttributes searchAttributes = new SearchAttributes();
                // Each column is added through getSearchAttributes().getColumns() directly, not
                // through a held reference.
                searchAttributes.setRequestedFormat("application/resultSetJson");
                searchAttributes.getColumns().add(
                        AbstractHints.createStringAttributes("userId",
                                IDeviceDistributionOverLastContactTimeDetailsColumns.USER_ID));
                searchAttributes.getColumns().add(
                        AbstractHints.createStringAttributes("displayName",
                                IDeviceDistributionOverLastContactTimeDetailsColumns.DISPLAY_NAME));
                searchAttributes.getColumns().add(
                        AbstractHints.createStringAttributes("deviceModel",
                                IDeviceDistributionOverLastContactTimeDetailsColumns.DEVICE_MODEL));
                searchAttributes.getColumns().add(
                        AbstractHints.createStringAttributes("emailAddress",
                                IDeviceDistributionOverLastContactTimeDetailsColumns.EMAIL_ADDRESS));
                searchAttributes.getColumns().add(
                        AbstractHints.createStringAttributes("phoneNumber",
                                IDeviceDistributionOverLastContactTimeDetailsColumns.PHONE_NUMBER));
                searchAttributes.getColumns().add(
                        AbstractHints.createStringAttributes("networkType",
                                IDeviceDistributionOverLastContactTimeDetailsColumns.NETWORK_TYPE));
                searchAttributes.getColumns().add(
                        AbstractHints.createStringAttributes("softwareVersion",
                                IDeviceDistributionOverLastContactTimeDetailsColumns.SOFTWARE_VERSION));
                searchAttributes.getColumns().add(
                        AbstractHints.createStringAttributes("homeCarrier",
                                IDeviceDistributionOverLastContactTimeDetailsColumns.HOME_CARRIER));
                searchAttributes.getColumns().add(
                        AbstractHints.createDateTimeAttributes("lastContactDate",
                                IDeviceDistributionOverLastContactTimeDetailsColumns.LAST_CONTACTDATE));
                searchAttributes.getColumns().add(
                        AbstractHints.createStringAttributes("deviceOwnership",
                                IDeviceDistributionOverLastContactTimeDetailsColumns.DEVICE_OWNERSHIP));
                // periodIndex is the only integer column in this detail list and the last alias in
                // the query. It carries the same name as the summary's column.
                searchAttributes.getColumns().add(
                        AbstractHints.createIntegerAttributes("periodIndex",
                                IDeviceDistributionOverLastContactTimeDetailsColumns.PERIOD_INDEX));

                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {
                final StringBuilder result = new StringBuilder();
                // One select with eleven aliased columns gives a single row, with no union.
                result.append("select ");
                result.append("'007' as userId, ");
                result.append("'Ella Fitzgerald' as displayName, ");
                result.append("'BB-99' as deviceModel, ");
                result.append("'Fitzgerald@haven.org' as emailAddress, ");
                result.append("'911' as phoneNumber, ");
                result.append("'LTE HSPA' as networkType, ");
                result.append("'0.0.1' as softwareVersion, ");
                result.append("'Paradize Network' as homeCarrier, ");
                result.append("getdate() as lastContactDate, ");
                result.append("'it is mine' as deviceOwnership, ");
                // The double space in "1  as" is ignored by SQL. The value 1 matches the first
                // period in the summary rows.
                result.append("1  as periodIndex ");
                return result.toString();
            }
        };
    }

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getTopApplicationCounts()
     */
    @Override
    public IHint getTopApplicationCounts() {
        // The top-applications summary holds one string name and one integer count per
        // application, the same shape as the top-device summary.
        return new IHint() {
            @Override
            public ISearchAttributes getSearchAttributes() {
                final ISearchAttributes searchAttributes = new SearchAttributes();

                // applicationName is the label and deviceCount the value, matching the two aliases
                // in each select.
                searchAttributes.getColumns().add(
                        AbstractHints.createStringAttributes("applicationName",
                                ITopApplicationCountColumns.APPLICATION_NAME));
                searchAttributes.getColumns().add(
                        AbstractHints.createIntegerAttributes("deviceCount", ITopApplicationCountColumns.DEVICE_COUNT));
                searchAttributes.setRequestedFormat("application/resultSetJson");

                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {

                final StringBuilder result = new StringBuilder();
                // Five rows use the same falling counts as the top-device summary, 888, 666, 444,
                // 222 and 111, a total of 2331.
                result.append("select 'Angry Bird' as applicationName, 888 as deviceCount ");
                result.append("union ");
                result.append("select 'Skype' as applicationName, 666 as deviceCount ");
                result.append("union ");
                result.append("select 'Blackberry Traffic' as applicationName, 444 as deviceCount ");
                result.append("union ");
                result.append("select 'Google Map' as applicationName, 222 as deviceCount ");
                result.append("union ");
                // The last select has no union after it. Its trailing space is harmless.
                result.append("select 'Box' as applicationName, 111 as deviceCount ");

                return result.toString();
            }
        };
    }

    /*
     * (Non-Javadoc)
     * @see AbstractHints#getTopApplicationCountDetails()
     */
    @Override
    public IHint getTopApplicationCountDetails() {
        // Only the query is replaced here. The column list and format come from
        // TopApplicationCountDetailHint, and the aliases below must line up with those columns.
        return new TopApplicationCountDetailHint() {
            @Override
            public String getBaseQuery() {
                final StringBuilder result = new StringBuilder();
                // Each of the two rows has ten columns, ending with applicationName and
                // applicationVersion, and userId is written as a quoted string.
                result.append("select '1' as userId, ");
                result.append("'Jim Brown' as displayName, ");
                result.append("'9900' as deviceModel, ");
                result.append("'4162222222' as phoneNumber, ");
                result.append("'jbrown@test.com' as emailAddress, ");
                result.append("'1.0' as softwareVersion, ");
                result.append("getdate() as lastContactDate, ");
                result.append("'Test' as deviceOwnership, ");
                // Both application fields are string literals. The version '11.11' stays text, not
                // a decimal number.
                result.append("'Angry Bird' as applicationName, ");
                result.append("'11.11' as applicationVersion ");

                // The second row differs in userId, contact fields and application, so union keeps
                // both rows.
                result.append("union ");

                result.append("select '2' as userId, ");
                result.append("'Bill Smith' as displayName, ");
                result.append("'9900' as deviceModel, ");
                result.append("'4162222224' as phoneNumber, ");
                result.append("'bsmith@test.com' as emailAddress, ");
                // The double space before softwareVersion is ignored by SQL, so the alias matches
                // the first row's.
                result.append("'1.0' as  softwareVersion, ");
                result.append("getdate() as lastContactDate, ");
                result.append("'Test' as deviceOwnership, ");
                result.append("'Skype' as applicationName, ");
                result.append("'22.22' as applicationVersion ");

                // Returns the two-row statement. Its getdate() columns take their value when the
                // database runs it.
                return result.toString();
            }
        };
    }
}
