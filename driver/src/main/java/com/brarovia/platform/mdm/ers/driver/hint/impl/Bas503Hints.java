/*
 * Supplies report hints. Each one pairs a result-column layout with a SQL text that produces those
 * columns from the UserConfig, SyncDeviceMgmtSummary, UserStats, BASUsers and application tables.
 * Every getter returns a fresh anonymous IHint: its getSearchAttributes lists the result columns
 * (by the aliases the SQL select list uses), an optional descending sort and the JSON result
 * format, and its getBaseQuery builds the SQL from fixed fragments. Summary hints return counts
 * per model, month, platform, carrier, compliance type, contact-age period or application, and
 * each details hint returns per-device rows for the same report. Nearly every query keeps only
 * devices whose PIN is non-empty and not '0', and most also require a non-empty model name. The
 * only value read at call time is the clock used for the activation months; the contact-age
 * reports compare against the database's GETDATE().
 */
package com.brarovia.platform.mdm.ers.driver.hint.impl;

import com.brarovia.platform.mdm.ers.driver.hint.IHint;
import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IColumns;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.SortDirection;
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

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Hints for requests to BAS 5.0.3.
 */
public class Bas503Hints extends AbstractHints
{
    /**
     * Version string returned by getVersion; it is set once per instance and never changed.
     */
    private final String HINTS_VERSION = "1.0";
    
    /**
     * Reports the fixed hint-set version held in HINTS_VERSION.
     */
    @Override
    public String getVersion() {
        return HINTS_VERSION;
    }

    /**
     * Builds the per-model hint: one row per model name with its device count, largest count
     * first.
     */
    @Override
    public IHint getTopNDeviceCounts() {
        return new IHint() {
            public ISearchAttributes getSearchAttributes() {
                // The first argument of each create helper is the alias that the SQL select list
                // uses, here deviceName and deviceCount, so this layout and getBaseQuery must
                // change together.
                IColumnAttributes<String> name = createStringAttributes("deviceName", ITopDeviceCountColumns.DEVICE_NAME);
                IColumnAttributes<Integer> count = createIntegerAttributes("deviceCount", ITopDeviceCountColumns.DEVICE_COUNT);
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.getColumns().add(name);
                searchAttributes.getColumns().add(count);
                // Sorts on the count column in descending order, so the model with the most
                // devices comes first.
                searchAttributes.getSortColumns().add(count, SortDirection.Descending);
                // Asks for the result-set JSON format; every hint in this class requests the same
                // format.
                searchAttributes.setRequestedFormat("application/resultSetJson");
                return searchAttributes;
            }

            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                sql.append("select SyncDeviceMgmtSummary.ModelName as deviceName, ");
                // Counts SyncDeviceMgmtSummary rows, so a user config that joins to several
                // summary rows is counted once per row.
                sql.append("count(SyncDeviceMgmtSummary.Id) as deviceCount ");
                sql.append("from UserConfig ");
                sql.append("join SyncDeviceMgmtSummary on SyncDeviceMgmtSummary.UserConfigId = UserConfig.Id ");
                // nullif turns an empty PIN into null, so the first test drops both null and empty
                // PINs, and the second drops the literal '0'. For example, PINs null, '' and '0'
                // are excluded and any other value is kept.
                sql.append("where nullif(UserConfig.PIN, '') is not null and UserConfig.PIN <> '0' ");
                // Same empty-as-null test on ModelName, so a model without a name never forms a
                // group.
                sql.append("and nullif(SyncDeviceMgmtSummary.ModelName, '') is not null ");
                // One output row per distinct ModelName. The query itself has no row limit, and
                // the text ends without a trailing space.
                sql.append("group by SyncDeviceMgmtSummary.ModelName");
                return sql.toString();
            }
        };
    }
    
    /**
     * Details hint: one row per joined device that passes the same PIN and model filters as
     * getTopNDeviceCounts.
     */
    @Override
    public IHint getTopDeviceCountDetails() {
        return new IHint() {

            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");
                IColumns columns = searchAttributes.getColumns();
                columns.add(createStringAttributes("userId", ITopDeviceCountDetailsColumns.USER_ID));
                columns.add(createStringAttributes("homeCarrier", ITopDeviceCountDetailsColumns.HOME_CARRIER));
                columns.add(createStringAttributes("displayName", ITopDeviceCountDetailsColumns.DISPLAY_NAME));
                columns.add(createStringAttributes("deviceModel", ITopDeviceCountDetailsColumns.DEVICE_MODEL));
                columns.add(createStringAttributes("phoneNumber", ITopDeviceCountDetailsColumns.PHONE_NUMBER));
                columns.add(createStringAttributes("emailAddress", ITopDeviceCountDetailsColumns.EMAIL_ADDRESS));
                columns.add(createStringAttributes("pin", ITopDeviceCountDetailsColumns.PIN));
                columns.add(createStringAttributes("networkType", ITopDeviceCountDetailsColumns.NETWORK_TYPE));
                columns.add(createStringAttributes("softwareVersion", ITopDeviceCountDetailsColumns.SOFTWARE_VERSION));
                // lastContactDate is the only date-time column here; its value comes from the CASE
                // expression in getBaseQuery.
                columns.add(createDateTimeAttributes("lastContactDate", ITopDeviceCountDetailsColumns.LAST_CONTACTDATE));
                columns.add(createStringAttributes("deviceOwnership", ITopDeviceCountDetailsColumns.DEVICE_OWNERSHIP));
                return searchAttributes;
            }

            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                sql.append("select ");
                // STR renders UserId right-aligned with leading spaces, and LTRIM strips them. The
                // result is a plain digit string that fits the string type declared for userId.
                sql.append("LTRIM(STR(BASUsers.UserId)) as userId, ");
                sql.append("UserConfig.DisplayName as displayName, ");
                sql.append("SyncDeviceMgmtSummary.ModelName as deviceModel, ");
                sql.append("SyncDeviceMgmtSummary.JavaPlatformVer as softwareVersion, ");
                sql.append("SyncDeviceMgmtSummary.PhoneNumber as phoneNumber, ");
                sql.append("UserConfig.PIN as pin, ");
                sql.append("SyncDeviceMgmtSummary.HomeNetwork as homeCarrier, ");
                sql.append("SyncDeviceMgmtSummary.NetworkType as networkType, ");
                // Derives the last contact time. A positive LastContactTime wins. When
                // LastContactTime is null, the later of LastFwdTime and LastSentTime is used, or
                // whichever one of them is set.
                sql.append("(");
                  sql.append("select case ");
                    // A LastContactTime that is present but zero or negative matches no branch,
                    // because every later branch requires LastContactTime to be null, so
                    // lastContactDate ends up null.
                    sql.append("when UserStats.LastContactTime is not null and  UserStats.LastContactTime > 0 then UserStats.LastContactTime ");
                    // When both LastContactTime and LastFwdTime are null this returns
                    // LastSentTime, which is itself null if it was never set.
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime is null then UserStats.LastSentTime ");
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastSentTime is null then UserStats.LastFwdTime ");
                    // Example: if LastFwdTime is later than LastSentTime, LastFwdTime is picked.
                    // Equal values fall through to the next branch and pick LastSentTime, which is
                    // the same value.
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime > UserStats.LastSentTime then UserStats.LastFwdTime ");
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime <= UserStats.LastSentTime then UserStats.LastSentTime ");
                  sql.append("end ");
                sql.append(") ");
                sql.append("as lastContactDate, ");
                sql.append("UserConfig.MailboxSMTPAddr as emailAddress, ");
                // deviceOwnership is always an empty string; it is there so each row carries every
                // column declared in getSearchAttributes.
                sql.append("'' as deviceOwnership ");
                sql.append("from UserConfig ");
                // All joins are inner joins. A config missing its summary, BASUsers or UserStats
                // row is left out, and several matching rows in any table multiply the output
                // rows.
                sql.append("join SyncDeviceMgmtSummary on SyncDeviceMgmtSummary.UserConfigId = UserConfig.Id ");
                sql.append("join BASUsers on BASUsers.UserConfigId = UserConfig.Id ");
                sql.append("join UserStats on UserStats.UserConfigId = UserConfig.Id ");
                // Same PIN and model filters as getTopNDeviceCounts.
                sql.append("where nullif(UserConfig.PIN, '') is not null and UserConfig.PIN <> '0' ");
                sql.append("and nullif(SyncDeviceMgmtSummary.ModelName, '') is not null ");
                return sql.toString();
            }
        };
    }

    /**
     * Builds monthly activation counts for the current month and the eleven before it, one row per
     * month.
     */
    @Override
    public IHint getDeviceActivationOverTime() {
        return new IHint() {   
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes attributes = new SearchAttributes();
                // These three aliases match the literal yearIndex and monthIndex values and the
                // count column produced by each union branch of getBaseQuery.
                attributes.getColumns().add(createIntegerAttributes("yearIndex", IDeviceActivationOverTimeColumns.YEAR_INDEX));
                attributes.getColumns().add(createIntegerAttributes("monthIndex", IDeviceActivationOverTimeColumns.MONTH_INDEX));
                attributes.getColumns().add(createIntegerAttributes("deviceCount", IDeviceActivationOverTimeColumns.DEVICE_COUNT));
                attributes.setRequestedFormat("application/resultSetJson");
                return attributes;
            }

            public String getBaseQuery() {
                // Set current time & calendar.
                GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
                // The calendar is in GMT, so the year and month fields read below follow GMT month
                // boundaries rather than the server's default zone.
                calendar.setTimeInMillis(System.currentTimeMillis());
                
                // Computing intervals (years & months)
                Integer[] years = new Integer[12];
                // years[i] and months[i] together name the month that lies i steps back from now.
                // Calendar.MONTH is zero-based, hence the +1 to get 1 to 12.
                Integer[] months = new Integer[12];
                for (int i = 0; i < 12; i++) {
                    years[i] = calendar.get(Calendar.YEAR);
                    months[i] = calendar.get(Calendar.MONTH) + 1;
                    // Stepping back one month rolls the year when needed. If now is March of year
                    // Y, the arrays hold (Y,3), (Y,2), (Y,1), (Y-1,12) and so on down to (Y-1,4).
                    // add clamps the day of month, for example the 31st to the last day of a
                    // shorter month, so each step still lands exactly one month back.
                    calendar.add(Calendar.MONTH, -1);
                }

                StringBuilder result = new StringBuilder();
                // Wraps the twelve branches in a derived table aliased query so the outer select
                // can name its three columns.
                result.append("select yearIndex, monthIndex, deviceCount from ( ");
                for (int i = 0; i < 12; i++) {
                    // union is written only between branches, never before the first one.
                    if (0 != i) {
                        result.append(" union ");
                    }
                    // Each branch always yields exactly one row, because count without group by
                    // returns 0 when nothing matches. The year and month literals make every row
                    // distinct, so union merges none of them and the result always has 12 rows.
                    result.append("select " + years[i].toString() + " as yearIndex, " + months[i].toString() + " as monthIndex, count(UserConfig.Id) as deviceCount from UserConfig ");
                    result.append("join SyncDeviceMgmtSummary on SyncDeviceMgmtSummary.UserConfigId = UserConfig.Id ");
                    // Matches activations whose YEAR and MONTH, as the database computes them from
                    // ActivationTime, equal the branch's literals. Those literals come from the
                    // GMT calendar above.
                    result.append("where (UserConfig.ActivationTime IS NOT NULL) and (YEAR(UserConfig.ActivationTime) = " + years[i].toString() + ") and " +
                        "(MONTH(UserConfig.ActivationTime) = " + months[i].toString() + " ) ");
                    // Same PIN and model filters as the other device reports, applied inside every
                    // monthly branch.
                    result.append("and (nullif(UserConfig.PIN, '') is not null and UserConfig.PIN <> '0' )");
                    result.append("and (nullif(SyncDeviceMgmtSummary.ModelName, '') is not null )");
                }
                // Closes the derived table and gives it the alias query, which the from clause
                // needs for a subquery.
                result.append(" ) query ");

                return result.toString();
            }
        };
    }
    
    /**
     * Details hint for the activation report: the usual per-device columns plus activationTime.
     */
    @Override
    public IHint getDeviceActivationOverTimeDetails() {
        return new IHint() {    
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");
                IColumns columns = searchAttributes.getColumns();
                columns.add(createStringAttributes("userId", IDeviceActivationOverTimeDetailsColumns.USER_ID));
                columns.add(createStringAttributes("homeCarrier", IDeviceActivationOverTimeDetailsColumns.HOME_CARRIER));
                columns.add(createStringAttributes("displayName", IDeviceActivationOverTimeDetailsColumns.DISPLAY_NAME));
                columns.add(createStringAttributes("deviceModel", IDeviceActivationOverTimeDetailsColumns.DEVICE_MODEL));
                columns.add(createStringAttributes("phoneNumber", IDeviceActivationOverTimeDetailsColumns.PHONE_NUMBER));
                // activationTime is a date-time column read straight from
                // UserConfig.ActivationTime.
                columns.add(createDateTimeAttributes("activationTime", IDeviceActivationOverTimeDetailsColumns.ACTIVATION_TIME));
                columns.add(createStringAttributes("emailAddress", IDeviceActivationOverTimeDetailsColumns.EMAIL_ADDRESS));
                columns.add(createStringAttributes("networkType", IDeviceActivationOverTimeDetailsColumns.NETWORK_TYPE));
                columns.add(createStringAttributes("softwareVersion", IDeviceActivationOverTimeDetailsColumns.SOFTWARE_VERSION));
                columns.add(createDateTimeAttributes("lastContactDate", IDeviceActivationOverTimeDetailsColumns.LAST_CONTACTDATE));
                columns.add(createStringAttributes("deviceOwnership", IDeviceActivationOverTimeDetailsColumns.DEVICE_OWNERSHIP));
                return searchAttributes;
            }

            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                sql.append("select ");
                sql.append("LTRIM(STR(BASUsers.UserId)) as userId, ");
                sql.append("UserConfig.DisplayName as displayName, ");
                sql.append("UserConfig.ActivationTime as activationTime, ");
                sql.append("SyncDeviceMgmtSummary.ModelName as deviceModel, ");
                sql.append("SyncDeviceMgmtSummary.JavaPlatformVer as softwareVersion, ");
                sql.append("SyncDeviceMgmtSummary.PhoneNumber as phoneNumber, ");
                sql.append("SyncDeviceMgmtSummary.HomeNetwork as homeCarrier, ");
                sql.append("SyncDeviceMgmtSummary.NetworkType as networkType, ");
                // Same last-contact CASE as getTopDeviceCountDetails: a positive LastContactTime
                // wins, otherwise the later of the forward and sent times.
                sql.append("(");
                  sql.append("select case ");
                    sql.append("when UserStats.LastContactTime is not null and  UserStats.LastContactTime > 0 then UserStats.LastContactTime ");
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime is null then UserStats.LastSentTime ");
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastSentTime is null then UserStats.LastFwdTime ");
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime > UserStats.LastSentTime then UserStats.LastFwdTime ");
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime <= UserStats.LastSentTime then UserStats.LastSentTime ");
                  sql.append("end ");
                sql.append(") ");
                sql.append("as lastContactDate, ");
                sql.append("UserConfig.MailboxSMTPAddr as emailAddress, ");
                sql.append("'' as deviceOwnership ");
                sql.append("from UserConfig ");
                sql.append("join SyncDeviceMgmtSummary on SyncDeviceMgmtSummary.UserConfigId = UserConfig.Id ");
                sql.append("join BASUsers on BASUsers.UserConfigId = UserConfig.Id ");
                sql.append("join UserStats on UserStats.UserConfigId = UserConfig.Id ");
                // Unlike the monthly summary, this query has no month filter and does not require
                // ActivationTime to be set, so devices with a null activationTime also appear.
                sql.append("where nullif(UserConfig.PIN, '') is not null and UserConfig.PIN <> '0' ");
                sql.append("and nullif(SyncDeviceMgmtSummary.ModelName, '') is not null ");
                return sql.toString();
            }
        };
    }

    /**
     * Platform hint: a single row naming one fixed platform with the number of qualifying devices.
     */
    @Override
    public IHint getDeviceDistributionOverPlatform() {
        return new IHint() {
            public ISearchAttributes getSearchAttributes() {
                // The column constants are first stored in locals. The wrapped attributes carry
                // the aliases platformName and deviceCount that the SQL uses.
                IColumnAttributes<String> platform = IDeviceDistributionOverPlatformColumns.PLATFORM_NAME;
                IColumnAttributes<String> name = createStringAttributes("platformName", platform);
                IColumnAttributes<Integer> attributes = IDeviceDistributionOverPlatformColumns.DEVICE_COUNT;
                IColumnAttributes<Integer> count = createIntegerAttributes("deviceCount", attributes);
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.getColumns().add(name);
                searchAttributes.getColumns().add(count);
                // Sorts by count descending; with a single result row the order has no visible
                // effect.
                searchAttributes.getSortColumns().add(count, SortDirection.Descending);
                searchAttributes.setRequestedFormat("application/resultSetJson");
                return searchAttributes;
            }

            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                sql.append("select ");
// There could be only BB devices in BAS
                sql.append("'BlackBerry' as platformName, ");
                // count over the join without group by, so exactly one row always comes back,
                // showing 0 when no device qualifies.
                sql.append("count(SyncDeviceMgmtSummary.Id) as deviceCount ");                
                sql.append("from UserConfig ");
                sql.append("join SyncDeviceMgmtSummary on SyncDeviceMgmtSummary.UserConfigId = UserConfig.Id ");
                sql.append("where nullif(UserConfig.PIN, '') is not null and UserConfig.PIN <> '0' ");                
                // The text ends without a trailing space, so anything appended after it must begin
                // with a space.
                sql.append("and nullif(SyncDeviceMgmtSummary.ModelName, '') is not null");              
                return sql.toString();
            }
        };
    }

    /**
     * Details hint for the platform report; several of its declared columns are filled with
     * constants in the SQL.
     */
    @Override
    public IHint getDeviceDistributionOverPlatformDetails() {
        return new IHint() {
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");
                IColumns columns = searchAttributes.getColumns();
                columns.add(createStringAttributes("userId", IDeviceDistributionOverPlatformDetailsColumns.USER_ID));
                columns.add(createStringAttributes("homeCarrier", IDeviceDistributionOverPlatformDetailsColumns.HOME_CARRIER));
                columns.add(createStringAttributes("displayName", IDeviceDistributionOverPlatformDetailsColumns.DISPLAY_NAME));
                columns.add(createStringAttributes("deviceModel", IDeviceDistributionOverPlatformDetailsColumns.DEVICE_MODEL));
                columns.add(createStringAttributes("phoneNumber", IDeviceDistributionOverPlatformDetailsColumns.PHONE_NUMBER));
                columns.add(createStringAttributes("platformName", IDeviceDistributionOverPlatformDetailsColumns.PLATFORM_NAME));
                columns.add(createStringAttributes("emailAddress", IDeviceDistributionOverPlatformDetailsColumns.EMAIL_ADDRESS));
                columns.add(createStringAttributes("pin", IDeviceDistributionOverPlatformDetailsColumns.PIN));
                columns.add(createStringAttributes("networkType", IDeviceDistributionOverPlatformDetailsColumns.NETWORK_TYPE));
                columns.add(createStringAttributes("softwareVersion", IDeviceDistributionOverPlatformDetailsColumns.SOFTWARE_VERSION));
                columns.add(createDateTimeAttributes("lastContactDate", IDeviceDistributionOverPlatformDetailsColumns.LAST_CONTACTDATE));
                columns.add(createStringAttributes("deviceOwnership", IDeviceDistributionOverPlatformDetailsColumns.DEVICE_OWNERSHIP));
                columns.add(createStringAttributes("activationState", IDeviceDistributionOverPlatformDetailsColumns.ACTIVATION_STATE));
                columns.add(createBooleanAttributes("secureContainer", IDeviceDistributionOverPlatformDetailsColumns.SECURE_CONTAINER));
                columns.add(createStringAttributes("clientVersion", IDeviceDistributionOverPlatformDetailsColumns.CLIENT_VERSION));
                columns.add(createStringAttributes("managementType", IDeviceDistributionOverPlatformDetailsColumns.MANAGEMENT_TYPE));
                return searchAttributes;
            }

            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                sql.append("select ");
                sql.append("LTRIM(STR(BASUsers.UserId)) as userId, ");
                sql.append("UserConfig.DisplayName as displayName, ");
// As of BAS 5.0.3 there could be only BB devices
                sql.append("'BlackBerry' as platformName, ");
                sql.append("SyncDeviceMgmtSummary.ModelName as deviceModel, ");
                sql.append("SyncDeviceMgmtSummary.JavaPlatformVer as softwareVersion, ");
                sql.append("SyncDeviceMgmtSummary.PhoneNumber as phoneNumber, ");
                sql.append("UserConfig.PIN as pin, ");
                sql.append("SyncDeviceMgmtSummary.HomeNetwork as homeCarrier, ");
                sql.append("SyncDeviceMgmtSummary.NetworkType as networkType, ");
                sql.append("(");
                  sql.append("select case ");
                    sql.append("when UserStats.LastContactTime is not null and  UserStats.LastContactTime > 0 then UserStats.LastContactTime ");
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime is null then UserStats.LastSentTime ");
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastSentTime is null then UserStats.LastFwdTime ");
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime > UserStats.LastSentTime then UserStats.LastFwdTime ");
                    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime <= UserStats.LastSentTime then UserStats.LastSentTime ");
                  sql.append("end ");
                sql.append(") ");
                sql.append("as lastContactDate, ");
                sql.append("UserConfig.MailboxSMTPAddr as emailAddress, ");
                // activationState, secureContainer, deviceOwnership, clientVersion and
                // managementType are constant literals. Every row carries the same values, and the
                // result still has all the columns declared in getSearchAttributes.
                sql.append("'' as activationState, ");
                sql.append("'0' as secureContainer, ");
                sql.append("'' as deviceOwnership, ");
                sql.append("'' as clientVersion, ");
                sql.append("'' as managementType ");
                sql.append("from UserConfig ");
                sql.append("join SyncDeviceMgmtSummary on SyncDeviceMgmtSummary.UserConfigId = UserConfig.Id ");
                sql.append("join BASUsers on BASUsers.UserConfigId = UserConfig.Id ");
                sql.append("join UserStats on UserStats.UserConfigId = UserConfig.Id ");
                // Same filters as getDeviceDistributionOverPlatform. Its single count equals the
                // number of rows here only when each config has exactly one BASUsers row and one
                // UserStats row, because only this query joins them.
                sql.append("where nullif(UserConfig.PIN, '') is not null and UserConfig.PIN <> '0' ");
                sql.append("and nullif(SyncDeviceMgmtSummary.ModelName, '') is not null ");
                return sql.toString();
            }
        };
    }

    /**
     * Carrier hint: one row per HomeNetwork value with its device count.
     */
    @Override
    public IHint getDeviceDistributionOverCarriers() {
        return new IHint() {
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes sa = new SearchAttributes();
                // The SQL alias here is carrier, not homeCarrier; this alias string must stay
                // equal to the one in getBaseQuery.
                sa.getColumns().add(createStringAttributes("carrier", IDeviceDistributionOverCarriersColumns.HOME_CARRIER));
                sa.getColumns().add(createIntegerAttributes("deviceCount", IDeviceDistributionOverCarriersColumns.DEVICE_COUNT));
                // No sort column is set, unlike in the model and application count hints.
                sa.setRequestedFormat("application/resultSetJson");
                return sa;
            }

            public String getBaseQuery() {
                StringBuilder result = new StringBuilder();
                result.append("select ");
                result.append("SyncDeviceMgmtSummary.HomeNetwork as carrier, ");
                result.append("COUNT(SyncDeviceMgmtSummary.Id) as deviceCount ");
                result.append("from SyncDeviceMgmtSummary ");
                result.append("join UserConfig on UserConfig.Id = SyncDeviceMgmtSummary.UserConfigId ");
                // Null home networks are dropped, but an empty-string network is kept and forms
                // its own group.
                result.append("where (SyncDeviceMgmtSummary.HomeNetwork is not null) ");
                result.append("and (nullif(UserConfig.PIN, '') is not null and UserConfig.PIN <> '0') ");
                result.append("and (nullif(SyncDeviceMgmtSummary.ModelName, '') is not null) ");
                // Grouped by carrier, so a carrier with no qualifying device produces no row at
                // all.
                result.append("group by SyncDeviceMgmtSummary.HomeNetwork ");
                return result.toString();
            }
        };
    }

    /**
     * Details hint for the carrier report, showing both the home carrier and the current carrier
     * of each device.
     */
    @Override
    public IHint getDeviceDistributionOverCarriersDetails() {
        return new IHint() {            
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes attributes = new SearchAttributes();
                IColumns cs = attributes.getColumns();
                cs.add(createStringAttributes("userId", IDeviceDistributionOverCarriersDetailsColumns.USER_ID));
                cs.add(createStringAttributes("displayName", IDeviceDistributionOverCarriersDetailsColumns.DISPLAY_NAME));
                cs.add(createStringAttributes("homeCarrier", IDeviceDistributionOverCarriersDetailsColumns.HOME_CARRIER));
                // currentCarrier comes from SyncDeviceMgmtSummary.ActiveCarrier in getBaseQuery.
                cs.add(createStringAttributes("currentCarrier", IDeviceDistributionOverCarriersDetailsColumns.CURRENT_CARRIER));
                cs.add(createStringAttributes("deviceModel", IDeviceDistributionOverCarriersDetailsColumns.DEVICE_MODEL));
                cs.add(createStringAttributes("softwareVersion", IDeviceDistributionOverCarriersDetailsColumns.SOFTWARE_VERSION));
                cs.add(createStringAttributes("phoneNumber", IDeviceDistributionOverCarriersDetailsColumns.PHONE_NUMBER));
                cs.add(createStringAttributes("networkType", IDeviceDistributionOverCarriersDetailsColumns.NETWORK_TYPE));
                cs.add(createDateTimeAttributes("lastContactDate", IDeviceDistributionOverCarriersDetailsColumns.LAST_CONTACTDATE));
                cs.add(createStringAttributes("emailAddress", IDeviceDistributionOverCarriersDetailsColumns.EMAIL_ADDRESS));
                cs.add(createStringAttributes("deviceOwnership", IDeviceDistributionOverCarriersDetailsColumns.DEVICE_OWNERSHIP));
                attributes.setRequestedFormat("application/resultSetJson");
                return attributes;
            }

            public String getBaseQuery() {
            	StringBuilder sql = new StringBuilder();
            	sql.append("select ");            
            	sql.append("LTRIM(STR(BASUsers.UserId)) as userId, ");              
            	sql.append("UserConfig.DisplayName as displayName, ");
            	sql.append("SyncDeviceMgmtSummary.HomeNetwork as homeCarrier, ");
            	sql.append("SyncDeviceMgmtSummary.ActiveCarrier as currentCarrier, ");
            	sql.append("SyncDeviceMgmtSummary.ModelName as deviceModel, ");
            	sql.append("SyncDeviceMgmtSummary.JavaPlatformVer as softwareVersion, ");
            	sql.append("SyncDeviceMgmtSummary.PhoneNumber as phoneNumber, ");
            	sql.append("SyncDeviceMgmtSummary.NetworkType as networkType, ");
            	// Same last-contact CASE as the other details queries.
            	sql.append("(");
            	  sql.append("select case ");
            	    sql.append("when UserStats.LastContactTime is not null and  UserStats.LastContactTime > 0 then UserStats.LastContactTime ");
            	    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime is null then UserStats.LastSentTime ");
            	    sql.append("when UserStats.LastContactTime is null and UserStats.LastSentTime is null then UserStats.LastFwdTime ");
            	    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime > UserStats.LastSentTime then UserStats.LastFwdTime ");
            	    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime <= UserStats.LastSentTime then UserStats.LastSentTime ");
            	  sql.append("end ");
            	sql.append(") ");
            	sql.append("as lastContactDate, ");
            	sql.append("UserConfig.MailboxSMTPAddr as emailAddress, ");
                sql.append("'' as deviceOwnership ");
                sql.append("from UserConfig ");
            	// The joins are listed in a different order from the other details queries, but
            	// they are all inner joins, so the rows they produce are the same.
            	sql.append("join BASUsers on UserConfig.Id = BASUsers.UserConfigId ");
            	sql.append("join SyncDeviceMgmtSummary on SyncDeviceMgmtSummary.UserConfigId = UserConfig.Id ");
            	sql.append("join UserStats on UserStats.UserConfigId = UserConfig.Id ");
            	// Unlike the carrier summary, null HomeNetwork values are not excluded here, so
            	// devices without a home carrier also appear.
            	sql.append("where nullif(UserConfig.PIN, '') is not null and UserConfig.PIN <> '0' ");
            	sql.append("and nullif(SyncDeviceMgmtSummary.ModelName, '') is not null ");
            	return sql.toString();
            }
        };
    }

    /**
     * Compliance hint: one counted row for compliant devices plus four fixed rows whose count is
     * always 0.
     */
    @Override
    public IHint getComplianceViolations() {
        return new IHint() {
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");
                IColumns cs = searchAttributes.getColumns();
                cs.add(createStringAttributes("complianceType", IComplianceViolationOverTypeColumns.COMPLIANCE_TYPE));
                cs.add(createIntegerAttributes("deviceCount", IComplianceViolationOverTypeColumns.DEVICE_COUNT));
                return searchAttributes;
            }

            public String getBaseQuery() {
                StringBuilder result = new StringBuilder();
                // A quoted SQL string literal, used as the complianceType value of the first
                // branch.
                String inComplianceType = "'InCompliance'";
// Retrieve numbers of InCompliance devices.
                result.append("select ");
                // The first branch counts every summary row joined to a config that has a usable
                // PIN and a BASUsers row. Without group by it always returns one row. No ModelName
                // filter is applied here.
                result.append(inComplianceType + " as " + "complianceType" + ", ");
                result.append("count(SyncDeviceMgmtSummary.Id) as deviceCount ");
                result.append("from UserConfig ");
                result.append("join BASUsers on UserConfig.Id = BASUsers.UserConfigId ");
                result.append("join SyncDeviceMgmtSummary on SyncDeviceMgmtSummary.UserConfigId = UserConfig.Id ");
                result.append("where nullif(UserConfig.PIN, '') is not null and UserConfig.PIN <> '0' ");
// Compose full request.
                result.append("union select ");
                // Each union branch is a constant row with no from clause, and
                // getComplianceTypeRecord supplies its two columns. All five type names differ, so
                // union keeps all five rows.
                result.append(getComplianceTypeRecord("JailbrokenOrRooted", 0));
                result.append("union select ");
                result.append(getComplianceTypeRecord("MandatoryApplicationNotInstalled", 0));
                result.append("union select ");
                result.append(getComplianceTypeRecord("MandatoryApplicationNotUpdated", 0));
                result.append("union select ");
                result.append(getComplianceTypeRecord("OptionalApplicationNotUpdated", 0));

                return result.toString();
            }

            // Builds the select list of one constant row. For example, ("JailbrokenOrRooted", 0)
            // gives 'JailbrokenOrRooted' as complianceType, 0 as deviceCount, followed by a space.
            // The type is placed between quotes as given, and callers pass only fixed names.
            private String getComplianceTypeRecord(String type, int count) {
                StringBuilder result = new StringBuilder();
                result.append("'" + type + "' as " + "complianceType" + ", ");
                // The trailing space lets the next "union select" be appended directly.
                result.append(count + " as " + "deviceCount" + " ");
                return result.toString();
            }
        };
    }

    /**
     * Details hint for the compliance report. Only getBaseQuery is defined here, so the other
     * IHint methods come from ComplianceViolationDetailHint.
     */
    @Override
    public IHint getComplianceViolationDetails() {
        return new ComplianceViolationDetailHint() {
            public String getBaseQuery() {
            	StringBuilder sql = new StringBuilder();
            	String inComplianceType = "'InCompliance'";
            	sql.append("select ");
            	sql.append("LTRIM(STR(BASUsers.UserId)) as userId, ");            	
            	sql.append("UserConfig.DisplayName as displayName, ");
            	// Every row is labelled with the compliant type, in line with the summary, where
            	// all the other types always count 0.
            	sql.append(inComplianceType + " as " + "complianceType" + ", ");
            	// The platform name is a constant literal, as in the platform reports.
            	sql.append("'BlackBerry' as platformName, ");
            	sql.append("SyncDeviceMgmtSummary.ModelName as deviceModel, ");
            	sql.append("SyncDeviceMgmtSummary.JavaPlatformVer as softwareVersion, ");
            	sql.append("SyncDeviceMgmtSummary.PhoneNumber as phoneNumber, ");
            	sql.append("SyncDeviceMgmtSummary.HomeNetwork as homeCarrier, ");
            	sql.append("SyncDeviceMgmtSummary.NetworkType as networkType, ");
            	sql.append("(");
            	  sql.append("select case ");
            	    // Same last-contact CASE as the other details queries.
            	    sql.append("when UserStats.LastContactTime is not null and  UserStats.LastContactTime > 0 then UserStats.LastContactTime ");
            	    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime is null then UserStats.LastSentTime ");
            	    sql.append("when UserStats.LastContactTime is null and UserStats.LastSentTime is null then UserStats.LastFwdTime ");
            	    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime > UserStats.LastSentTime then UserStats.LastFwdTime ");
            	    sql.append("when UserStats.LastContactTime is null and UserStats.LastFwdTime <= UserStats.LastSentTime then UserStats.LastSentTime ");
            	  sql.append("end ");
            	sql.append(") ");
            	sql.append("as lastContactDate, ");
            	sql.append("UserConfig.MailboxSMTPAddr as emailAddress, ");
                sql.append("'' as deviceOwnership ");
                sql.append("from UserConfig ");
            	sql.append("join BASUsers on UserConfig.Id = BASUsers.UserConfigId ");
            	sql.append("join SyncDeviceMgmtSummary on SyncDeviceMgmtSummary.UserConfigId = UserConfig.Id ");
            	sql.append("join UserStats on UserStats.UserConfigId = UserConfig.Id ");
            	// Only the PIN filter applies, as in the compliant-count branch of
            	// getComplianceViolations, so devices without a model name are included.
            	sql.append("where nullif(UserConfig.PIN, '') is not null and UserConfig.PIN <> '0' ");
            	return sql.toString();
            }
        };
    }

    /**
     * Contact-age hint: counts devices per band of days since their derived last contact, one row
     * per band.
     */
    @Override
    public IHint getDeviceDistributionOverLastContactTime() {
        return new IHint() {
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                // periodIndex takes the values 1 to 4 that the loop writes into the SQL branches.
                searchAttributes.getColumns().add(createIntegerAttributes("periodIndex", IDeviceDistributionOverLastContactTimeColumns.PERIOD_INDEX));
                searchAttributes.getColumns().add(createIntegerAttributes("deviceCount", IDeviceDistributionOverLastContactTimeColumns.DEVICE_COUNT));
                searchAttributes.setRequestedFormat("application/resultSetJson");
                return searchAttributes;
            }

            public String getBaseQuery() {
                // Number of union branches. It must equal the number of switch cases below,
                // counting default.
                Integer IntervalsCount = 4;

                // Bounds in days, inclusive at both ends: period 1 covers 3 to 6, period 2 covers
                // 7 to 13, period 3 covers 14 to 29, and period 4 covers 30 or more. Ages of 0 to
                // 2 days fall in no period and are not counted.
                Integer secondIntervalLeftEdge   =  3; 
                Integer secondIntervalRightEdge  =  6;        
                Integer thirdIntervalLeftEdge    =  7; 
                Integer thirdIntervalRightEdge   =  13;
                Integer fourthIntervalLeftEdge   =  14;
                Integer fourthIntervalRightEdge  =  29;
                Integer fifthIntervalLeftEdge    =  30;

                StringBuilder result = new StringBuilder();
                for (Integer i = 1; i < IntervalsCount + 1; ++i) {
                    // count(UserStatID) without group by yields one row per branch, so an empty
                    // period still shows 0.
                    result.append("select " + i + " as periodIndex, count(UserStatID) as deviceCount ");
                    result.append("from ");
                    result.append("( ");
                        result.append("select UserStats.Id as UserStatID, ");    
                        result.append("( ");
                            // This CASE differs from the one in the details queries of other
                            // reports: any non-null LastContactTime is used, including zero. When
                            // only LastFwdTime and LastSentTime are set, the later of the two
                            // wins.
                            result.append("case ");
                                result.append("when (UserStats.LastContactTime is not NULL) then UserStats.LastContactTime ");
                                result.append("when (UserStats.LastContactTime is null) and (UserStats.LastFwdTime is null) and (UserStats.LastSentTime is not null) then UserStats.LastSentTime ");
                                result.append("when (UserStats.LastContactTime is null) and (UserStats.LastSentTime is null) and (UserStats.LastFwdTime is not null) then UserStats.LastFwdTime ");
                                // Equal forward and sent times match this branch first and give
                                // LastFwdTime, which equals LastSentTime.
                                result.append("when (UserStats.LastContactTime is null) and (UserStats.LastSentTime is not NULL) and (UserStats.LastFwdTime is not NULL) and (UserStats.LastFwdTime >= UserStats.LastSentTime) then UserStats.LastFwdTime ");
                                result.append("when (UserStats.LastContactTime is null) and (UserStats.LastSentTime is not null) and (UserStats.LastFwdTime is not null) and (UserStats.LastSentTime >= UserStats.LastFwdTime) then UserStats.LastSentTime ");
                                // If all three times are null the date is null. DATEDIFF of null
                                // is null, so such devices fail every period test and are counted
                                // nowhere.
                                result.append("else null ");
                            result.append("end ");
                        result.append(") as smartLastContactDate ");
                        result.append("from UserStats ");
                        result.append("join UserConfig on UserConfig.Id = UserStats.UserConfigId ");
                        result.append("join BASUsers on BASUsers.UserConfigId = UserStats.UserConfigId ");
                        result.append("join SyncDeviceMgmtSummary on SyncDeviceMgmtSummary.UserConfigId = UserStats.UserConfigId ");
                        result.append("where (nullif(UserConfig.PIN, '') is not null) and ");
                        result.append("(UserConfig.PIN <> '0') and ");
                        result.append("(nullif(SyncDeviceMgmtSummary.ModelName, '') is not null) ");
                    // The inner select is a derived table aliased query, which lets the where
                    // clause below refer to the computed smartLastContactDate.
                    result.append(") query ");
                    // Cases 1 to 3 end with union so the next iteration can append the following
                    // select. The default case adds none, which is why it must come last. Example:
                    // a device last seen 10 days ago gives DATEDIFF 10, which lies within 7 to 13,
                    // so it is counted in period 2.
                    switch (i) {
                        case 1: 
                            // DATEDIFF with day counts the day boundaries crossed between the two
                            // values, not full 24-hour spans, so a contact late yesterday already
                            // gives 1.
                            result.append("where DATEDIFF(day, smartLastContactDate,  GETDATE()) >= " + secondIntervalLeftEdge  + " and  DATEDIFF(day, smartLastContactDate,  GETDATE()) <= " + secondIntervalRightEdge  + " ");
                            result.append("union ");
                        break;
                    case 2:
                            result.append("where DATEDIFF(day, smartLastContactDate,  GETDATE()) >= " + thirdIntervalLeftEdge   + " and  DATEDIFF(day, smartLastContactDate,  GETDATE()) <= " + thirdIntervalRightEdge   + " ");
                        result.append("union ");
                        break;
                    case 3:
                            result.append("where DATEDIFF(day, smartLastContactDate,  GETDATE()) >= " + fourthIntervalLeftEdge  + " and  DATEDIFF(day, smartLastContactDate,  GETDATE()) <= " + fourthIntervalRightEdge  + " ");
                        result.append("union ");
                        break;
                    default:
                            // Open-ended last period, with only a lower bound.
                            result.append("where DATEDIFF(day, smartLastContactDate,  GETDATE()) >= " + fifthIntervalLeftEdge   + " ");
                        break;
                    }
                }
                return result.toString();
            }
        };
    }

    /**
     * Details for the contact-age report: the same periods, but one row per device, tagged with
     * its periodIndex.
     */
    @Override
    public IHint getDeviceDistributionOverLastContactTimeDetails() {
        return new IHint() {
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");
                searchAttributes.getColumns().add(createStringAttributes("userId", IDeviceDistributionOverLastContactTimeDetailsColumns.USER_ID));
                searchAttributes.getColumns().add(createStringAttributes("displayName", IDeviceDistributionOverLastContactTimeDetailsColumns.DISPLAY_NAME));
                searchAttributes.getColumns().add(createStringAttributes("deviceModel", IDeviceDistributionOverLastContactTimeDetailsColumns.DEVICE_MODEL)); 
                searchAttributes.getColumns().add(createStringAttributes("emailAddress", IDeviceDistributionOverLastContactTimeDetailsColumns.EMAIL_ADDRESS));
                searchAttributes.getColumns().add(createStringAttributes("phoneNumber", IDeviceDistributionOverLastContactTimeDetailsColumns.PHONE_NUMBER));
                searchAttributes.getColumns().add(createStringAttributes("networkType", IDeviceDistributionOverLastContactTimeDetailsColumns.NETWORK_TYPE));
                searchAttributes.getColumns().add(createStringAttributes("softwareVersion", IDeviceDistributionOverLastContactTimeDetailsColumns.SOFTWARE_VERSION));
                searchAttributes.getColumns().add(createStringAttributes("homeCarrier", IDeviceDistributionOverLastContactTimeDetailsColumns.HOME_CARRIER));
                searchAttributes.getColumns().add(createDateTimeAttributes("lastContactDate", IDeviceDistributionOverLastContactTimeDetailsColumns.LAST_CONTACTDATE));
                searchAttributes.getColumns().add(createStringAttributes("deviceOwnership", IDeviceDistributionOverLastContactTimeDetailsColumns.DEVICE_OWNERSHIP));
                // periodIndex carries the loop counter i from getBaseQuery, so its values run from
                // 1 to 4.
                searchAttributes.getColumns().add(createIntegerAttributes("periodIndex", IDeviceDistributionOverLastContactTimeDetailsColumns.PERIOD_INDEX));
                return searchAttributes;
            }

            public String getBaseQuery() {
                // Same period count and day bounds as getDeviceDistributionOverLastContactTime.
                // Keep both in step so the detail rows fall into the same periods as the counts.
                Integer IntervalsCount = 4;

                Integer secondIntervalLeftEdge   =  3; 
                Integer secondIntervalRightEdge  =  6;        
                Integer thirdIntervalLeftEdge    =  7; 
                Integer thirdIntervalRightEdge   =  13;
                Integer fourthIntervalLeftEdge   =  14;
                Integer fourthIntervalRightEdge  =  29;
                Integer fifthIntervalLeftEdge    =  30;

                StringBuilder result = new StringBuilder();
                for (Integer i = 1; i < IntervalsCount + 1; ++i) {
                    // select * returns every column of the derived table, in the order of the
                    // inner select list.
                    result.append("select * from ");
                    result.append("( ");
                        result.append("select ");
                        result.append("LTRIM(STR(BASUsers.UserId)) as userId, ");
                        result.append("UserConfig.DisplayName as displayName, ");
                        result.append("( ");
                            result.append("case ");
                                // Same CASE as in the contact-age count query, so a device lands
                                // in the same period in both reports.
                                result.append("when (UserStats.LastContactTime is not NULL) then UserStats.LastContactTime ");
                                result.append("when (UserStats.LastContactTime is null) and (UserStats.LastFwdTime is null) and (UserStats.LastSentTime is not null) then UserStats.LastSentTime ");
                                result.append("when (UserStats.LastContactTime is null) and (UserStats.LastSentTime is null) and (UserStats.LastFwdTime is not null) then UserStats.LastFwdTime ");
                                result.append("when (UserStats.LastContactTime is null) and (UserStats.LastSentTime is not NULL) and (UserStats.LastFwdTime is not NULL) and (UserStats.LastFwdTime >= UserStats.LastSentTime) then UserStats.LastFwdTime ");
                                result.append("when (UserStats.LastContactTime is null) and (UserStats.LastSentTime is not null) and (UserStats.LastFwdTime is not null) and (UserStats.LastSentTime >= UserStats.LastFwdTime) then UserStats.LastSentTime ");
                                result.append("else null ");
                            result.append("end ");
                        result.append(") as lastContactDate, ");
                        result.append("SyncDeviceMgmtSummary.ModelName as deviceModel, ");
                        result.append("SyncDeviceMgmtSummary.JavaPlatformVer as softwareVersion, ");
                        result.append("SyncDeviceMgmtSummary.PhoneNumber as phoneNumber, ");
                        result.append("SyncDeviceMgmtSummary.HomeNetwork as homeCarrier, ");
                        result.append("SyncDeviceMgmtSummary.NetworkType as networkType, ");
                        result.append("UserConfig.MailboxSMTPAddr as emailAddress, ");
                        result.append("'' as deviceOwnership, ");
                        // The loop counter is written in as a literal, tagging the rows of each
                        // branch with their period.
                        result.append(i + " as periodIndex ");
                        result.append("from ");
                        result.append("UserStats ");
                        result.append("join UserConfig on UserConfig.Id = UserStats.UserConfigId ");
                        result.append("join BASUsers on BASUsers.UserConfigId = UserStats.UserConfigId ");
                        result.append("join SyncDeviceMgmtSummary on SyncDeviceMgmtSummary.UserConfigId = UserStats.UserConfigId ");
                        result.append("where  (nullif(UserConfig.PIN, '') is not null) and ");
                        result.append("(UserConfig.PIN <> '0') and ");
                        result.append("(nullif(SyncDeviceMgmtSummary.ModelName, '') is not null) ");
                    result.append(") query ");
                    // The where keyword is written once before the switch, so each case appends
                    // only its condition.
                    result.append("where ");
                    switch (i) {
                        case 1: 
                            // Period 1 covers ages of 3 to 6 days. union follows only in cases 1
                            // to 3, as in the count query.
                            result.append("DATEDIFF(day, lastContactDate,  GETDATE()) >= " + secondIntervalLeftEdge  + " and  DATEDIFF(day, lastContactDate,  GETDATE()) <= " + secondIntervalRightEdge  + " ");
                            result.append("union ");
                        break;
                    case 2:
                            result.append("DATEDIFF(day, lastContactDate,  GETDATE()) >= " + thirdIntervalLeftEdge   + " and  DATEDIFF(day, lastContactDate,  GETDATE()) <= " + thirdIntervalRightEdge   + " ");
                        result.append("union ");
                        break;
                    case 3:
                            result.append("DATEDIFF(day, lastContactDate,  GETDATE()) >= " + fourthIntervalLeftEdge  + " and  DATEDIFF(day, lastContactDate,  GETDATE()) <= " + fourthIntervalRightEdge  + " ");
                        result.append("union ");
                        break;
                    default:
                            // The last branch, 30 days or more, with no trailing union.
                            result.append("DATEDIFF(day, lastContactDate,  GETDATE()) >= " + fifthIntervalLeftEdge   + " ");
                        break;
                    }
                }
                return result.toString();
            }
        };
    }

    /**
     * Application hint: one row per application name with its number of reconciliation rows,
     * largest first.
     */
    @Override
    public IHint getTopApplicationCounts() {
        return new IHint() {
            public ISearchAttributes getSearchAttributes() {
                IColumnAttributes<String> name = createStringAttributes("applicationName",
                        ITopApplicationCountColumns.APPLICATION_NAME);
                IColumnAttributes<Integer> count = createIntegerAttributes("deviceCount", ITopApplicationCountColumns.DEVICE_COUNT);
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.getColumns().add(name);
                searchAttributes.getColumns().add(count);
                // Descending by count, as in getTopNDeviceCounts.
                searchAttributes.getSortColumns().add(count, SortDirection.Descending);
                searchAttributes.setRequestedFormat("application/resultSetJson");
                return searchAttributes;
            }

            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                sql.append("SELECT l.Name AS applicationName, ");
                // COUNT(l.Name) counts the matched reconciliation rows per name; Name is already
                // required to be non-null below.
                sql.append("COUNT (l.Name) AS deviceCount ");
                sql.append("FROM BASUserApplicationReconciliations ar ");
                // Links each reconciliation row to its name rows through ApplicationRootId; only
                // name rows that pass the fixed PluginId, type id and Locale filters below are
                // kept.
                sql.append("JOIN BASLocaleNamesAndDescriptions l ON l.NameAndDescriptionInstanceId = ar.ApplicationRootId ");
                // Rows with Disposition 1 are excluded; getTopApplicationCountDetails applies the
                // same filter.
                sql.append("WHERE ar.Disposition <> 1 ");
                sql.append("AND l.PluginId = 0 ");
                sql.append("AND l.NameAndDescriptionTypeId = 18 ");
                sql.append("AND l.Name IS NOT NULL ");
                // Only DEFAULT locale rows are read.
                sql.append("AND l.Locale = 'DEFAULT' ");
                // Grouped by name, so distinct applications that share a name are merged into one
                // row. The text ends without a trailing space.
                sql.append("GROUP BY l.Name");
                return sql.toString();
            }
        };
    }

    /**
     * Application details hint: one row per user and application pair. Only getBaseQuery is
     * defined here, so the other IHint methods come from TopApplicationCountDetailHint.
     */
    @Override
    public IHint getTopApplicationCountDetails() {
        return new TopApplicationCountDetailHint() {
            public String getBaseQuery() {
                // Same type id value as the literal in getTopApplicationCounts; the two must match
                // for the detail rows to cover the counted rows.
                int nameDescriptionTypeId = 18;
                StringBuilder sql = new StringBuilder();
                sql.append("select ");
                // The short aliases uc, u, device, us, app and locale name the joined tables;
                // userId is trimmed from STR as in the other details queries.
                sql.append("ltrim(str(u.UserId)) as userId, ");
                sql.append("uc.DisplayName as displayName, ");
                sql.append("locale.Name as applicationName, ");
                sql.append("app.ApplicationVersion as applicationVersion, ");
                sql.append("device.ModelName as deviceModel, ");
                sql.append("device.JavaPlatformVer as softwareVersion, ");
                sql.append("device.PhoneNumber as phoneNumber, ");
                // Same last-contact CASE as the other details queries, applied to the us alias.
                sql.append("(");
                sql.append("select case ");
                sql.append("when us.LastContactTime is not null and  us.LastContactTime > 0 then us.LastContactTime ");
                sql.append("when us.LastContactTime is null and us.LastFwdTime is null then us.LastSentTime ");
                sql.append("when us.LastContactTime is null and us.LastSentTime is null then us.LastFwdTime ");
                sql.append("when us.LastContactTime is null and us.LastFwdTime > us.LastSentTime then us.LastFwdTime ");
                sql.append("when us.LastContactTime is null and us.LastFwdTime <= us.LastSentTime then us.LastSentTime ");
                sql.append("end ");
                sql.append(") ");
                sql.append("as lastContactDate, ");
                sql.append("uc.MailboxSMTPAddr as emailAddress, ");
                sql.append("'' as deviceOwnership ");
                sql.append("from UserConfig uc ");
                sql.append("join BASUsers u on uc.Id = u.UserConfigId ");
                sql.append("join SyncDeviceMgmtSummary device on device.UserConfigId = uc.Id ");
                sql.append("join UserStats us on us.UserConfigId = uc.Id ");
                // app joins on the BASUsers UserId, so a user with several applications produces
                // several rows.
                sql.append("join BASUserApplicationReconciliations app on app.UserId = u.UserId ");
                sql.append("join BASLocaleNamesAndDescriptions locale on locale.NameAndDescriptionInstanceId = app.ApplicationRootId ");
                // Unlike the count query, rows also need a user config with a usable PIN and
                // matching device and stats rows; no ModelName filter is applied.
                sql.append("where nullif(uc.PIN, '') is not null ");
                sql.append("and uc.PIN <> '0' ");
                // Same disposition, plugin, type id, name and locale filters as
                // getTopApplicationCounts.
                sql.append("and app.disposition <> 1 ");
                sql.append("and locale.PluginId = 0 ");
                sql.append("and locale.NameAndDescriptionTypeId = " + nameDescriptionTypeId + " ");
                sql.append("and locale.Name is not null ");
                sql.append("and locale.Locale = 'DEFAULT' ");
                return sql.toString();
            }
        };
    }
}
