/*
 * Builds the report queries for a device-management data store. Every getter returns a new
 * anonymous IHint: getSearchAttributes describes the result columns (name, type, sort and the JSON
 * result-set format), and getBaseQuery returns a SQL string over the user, device, hardware, OS
 * and key-value tables. Summary hints return counts per model, platform, carrier, month,
 * contact-age window, compliance category or application, and the matching detail hints return one
 * row per device with user and device fields. Nearly all queries keep only non-orphaned
 * user-device links and devices whose activation.state is activated, untrusted or
 * reactivatepending. Queries are rebuilt on each call, and the time-based ones read the clock when
 * getBaseQuery runs.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Fills in the hint getters declared by AbstractHints and builds typed column attributes with its
 * static create*Attributes factories. No state is shared between the returned hints beyond the
 * version constant, so each hint can be called in any order and any number of times.
 */
public class UdsHints extends AbstractHints {

    /**
     * Version string returned by getVersion. It is a constant instance field, so every UdsHints
     * object reports the same value.
     */
    private final String HINTS_VERSION = "1.0";

    @Override
    public String getVersion() {
        return HINTS_VERSION;
    }

    /**
     * Counts active devices per hardware model name and asks for the largest count first.
     */
    @Override
    public IHint getTopNDeviceCounts() {
        return new IHint() {

            @Override
            public ISearchAttributes getSearchAttributes() {
                // A fresh SearchAttributes is built on every call, so changes a caller makes to
                // the returned columns or sort cannot reach later calls.
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");
                // Each factory call pairs the alias used in the SQL below with a column constant
                // from ITopDeviceCountColumns; the alias and the SQL must be renamed together.
                IColumnAttributes<String> deviceName = AbstractHints.createStringAttributes("deviceName", ITopDeviceCountColumns.DEVICE_NAME);
                IColumnAttributes<Integer> count =AbstractHints.createIntegerAttributes("deviceCount", ITopDeviceCountColumns.DEVICE_COUNT);
                searchAttributes.getColumns().add(deviceName);
                searchAttributes.getColumns().add(count);
                // The count attribute object that was just added as a column is also registered as
                // the descending sort key, so the sort refers to the deviceCount column itself.
                searchAttributes.getSortColumns().add(count, SortDirection.Descending);
                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                sql.append("select def_devicehw.[generic.name] as ")
                   .append("deviceName, ");                 
                // count(obj_device.id) counts joined rows, not distinct devices, so the joins
                // below decide how many rows each device contributes.
                sql.append("count(obj_device.id) as deviceCount ");                

                sql.append("from obj_device ");

                // Joining the link table gives one row per user-device link, so a device linked to
                // two non-orphaned users adds 2 to its model's count.
                sql.append("join n2n_user_device on n2n_user_device.id_device = obj_device.id ");

                sql.append("join def_devicehw on obj_device.id_devicehw = def_devicehw.id ");

                // The inner join keeps only devices that have an activation.state entry. The key
                // id is looked up by name and limited to the obj.device virtual entity, so a key
                // with the same name on another entity is not picked up.
                sql.append("join kvp_device on kvp_device.id_device = obj_device.id and kvp_device.id_key = (select id from key_definition where name = 'activation.state' and id_virtualentity = (select id from key_virtualentity where name = 'obj.device')) ");

                sql.append("where n2n_user_device.orphaned = 0 ");

                sql.append("and (kvp_device.value = 'activated' or kvp_device.value = 'untrusted' or kvp_device.value = 'reactivatepending') ");

                // One row per model name: a model with 5 activated and 2 untrusted devices counts 7.
                sql.append("group by def_devicehw.[generic.name]");

                return sql.toString();
            }
        };
    }

    /**
     * Lists one row per active device: the user's id, name and e-mail, plus the device model, OS
     * name, phone number, carrier, network type, last contact time and ownership type.
     */
    @Override
    public IHint getTopDeviceCountDetails() {
        return new IHint() {

            @Override
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");

                // Columns are added in display order. Each name passed to a factory repeats an
                // alias produced by getBaseQuery below.
                IColumns columns = searchAttributes.getColumns();
                columns.add(AbstractHints.createStringAttributes("userId", ITopDeviceCountDetailsColumns.USER_ID));
                columns.add(AbstractHints.createStringAttributes("homeCarrier", ITopDeviceCountDetailsColumns.HOME_CARRIER));
                columns.add(AbstractHints.createStringAttributes("displayName", ITopDeviceCountDetailsColumns.DISPLAY_NAME));
                columns.add(AbstractHints.createStringAttributes("deviceModel", ITopDeviceCountDetailsColumns.DEVICE_MODEL));
                columns.add(AbstractHints.createStringAttributes("phoneNumber", ITopDeviceCountDetailsColumns.PHONE_NUMBER));
                columns.add(AbstractHints.createStringAttributes("emailAddress", ITopDeviceCountDetailsColumns.EMAIL_ADDRESS));
                columns.add(AbstractHints.createStringAttributes("pin", ITopDeviceCountDetailsColumns.PIN));
                columns.add(AbstractHints.createStringAttributes("networkType", ITopDeviceCountDetailsColumns.NETWORK_TYPE));
                columns.add(AbstractHints.createStringAttributes("softwareVersion", ITopDeviceCountDetailsColumns.SOFTWARE_VERSION));
                // lastContactDate is typed as date-time because the query converts the stored
                // timestamp text to datetime, or returns null when it cannot.
                columns.add(AbstractHints.createDateTimeAttributes("lastContactDate", ITopDeviceCountDetailsColumns.LAST_CONTACTDATE));
                columns.add(AbstractHints.createStringAttributes("deviceOwnership", ITopDeviceCountDetailsColumns.DEVICE_OWNERSHIP));
                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                sql.append("select ");
                // STR writes the numeric id right-aligned in a fixed-width field and LTRIM strips
                // the padding, so an id of 42 comes back as the text '42' for the string-typed
                // userId column.
                sql.append("LTRIM(STR(obj_user.id)) as userId, ");
                sql.append("obj_user.[generic.name] as displayName, ");

                sql.append("def_devicehw.[generic.name] as deviceModel, ");

                // The OS name is read from the key-value table of the device's OS definition, not
                // of the device. Every device that shares an id_deviceos therefore reports the
                // same softwareVersion, and a missing entry yields null.
                sql.append(
                        "(select kvp_deviceos.value from kvp_deviceos where kvp_deviceos.id_key = (select id from key_definition where name = 'generic.name' and id_virtualentity = ")

                   .append("(select id_virtualentity = (select id from key_virtualentity where name = 'def.deviceos'))) and kvp_deviceos.id_deviceos = obj_device.id_deviceos) ")
                   .append("as softwareVersion, ");

                // Each per-device field is a correlated scalar subquery keyed on obj_device.id. A
                // device without that key gets null in this column and is not dropped from the
                // result.
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'connectivity.mobile.phonenumber') and kvp_device.id_device = obj_device.id) ")
                   .append("as phoneNumber, ");
                            
                // pin comes straight from the device row's generic.udid column, not from a
                // key-value entry.
                sql.append("obj_device.[generic.udid] as pin, ");

                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'connectivity.mobile.carrier') and kvp_device.id_device = obj_device.id) ")
                   .append("as homeCarrier, ");

                // networkType is looked up through id_devicehw, so it belongs to the hardware
                // model and is the same for all devices of that model.
                sql.append(
                        "(select kvp_devicehw.value from kvp_devicehw where kvp_devicehw.id_key = (select id from key_definition where name = 'connectivity.mobile.type') and kvp_devicehw.id_devicehw = obj_device.id_devicehw) ")
                   .append("as networkType, ");

                // The timestamp text is cut to its first 19 characters and tested with isdate
                // before convert(datetime, ...) runs. isnull turns a missing entry into an empty
                // string, which fails isdate, so missing and unparsable values both become null
                // and raise no conversion error. The subquery is written twice because the test
                // and the conversion each need it.
                sql.append("case when isdate(");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") = 1 then convert(datetime, ");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") else null end as lastContactDate, ");

                sql.append("obj_user.[company.email] as emailAddress, ");

                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'generic.type' and id_virtualentity = ")
                   .append("(select id_virtualentity = (select id from key_virtualentity where name = 'obj.device'))) and kvp_device.id_device = obj_device.id) ")
                   .append("as deviceOwnership ");

                // The query starts from users and reaches devices through the link table, so user
                // fields are always present on each row.
                sql.append("from obj_user ");

                // The device join accepts a device only if a non-orphaned link row ties it to this
                // user, so a device linked to several users appears once for each of them.
                sql.append("join obj_device on obj_device.orphaned = 0 and ")
                  .append("obj_device.id in (select id_device FROM n2n_user_device where id_user = obj_user.id and orphaned = 0) ");

                sql.append("join def_devicehw on obj_device.id_devicehw = def_devicehw.id ");

                // Device state activated, untrusted or reactivatepending means the device is active
                sql.append("where obj_user.orphaned = 0 and obj_device.orphaned = 0 ");
                // Each state comparison runs its own activation.state subquery. A device with no
                // activation.state entry gets null from all three, every comparison is unknown,
                // and the row is excluded. The two parentheses appended here open both the state
                // group and the first subquery.
                sql.append("and ((");
                sql.append(
                        "select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'activated' or ");
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'untrusted' or ");
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'reactivatepending')");

                return sql.toString();
            }
        };
    }

    /**
     * Counts active devices by the year and month of their activation.timestamp, for the current
     * month and the 11 before it, one row per month.
     */
    @Override
    public IHint getDeviceActivationOverTime() {
        // NUM_MONTH is captured by the anonymous hint and sizes both the year and month arrays and
        // the union loop, so changing it changes how many months the report covers.
        final int NUM_MONTH = 12;
        return new IHint() {

            @Override
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                IColumns columns = searchAttributes.getColumns();
                // yearIndex and monthIndex are integer columns that carry the literals inlined
                // from the calendar in getBaseQuery.
                columns.add(AbstractHints.createIntegerAttributes("yearIndex", IDeviceActivationOverTimeColumns.YEAR_INDEX));
                columns.add(AbstractHints.createIntegerAttributes("monthIndex", IDeviceActivationOverTimeColumns.MONTH_INDEX));
                columns.add(AbstractHints.createIntegerAttributes("deviceCount", IDeviceActivationOverTimeColumns.DEVICE_COUNT));
                searchAttributes.setRequestedFormat("application/resultSetJson");
                return searchAttributes;
            }
            
            @Override
            public String getBaseQuery() {
                // The calendar uses GMT and is set to the current time on every getBaseQuery call.
                // Month boundaries therefore follow GMT, and the covered months move forward
                // without rebuilding the hint.
                GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
                calendar.setTimeInMillis(System.currentTimeMillis());

                Integer[] years = new Integer[NUM_MONTH];
                Integer[] months = new Integer[NUM_MONTH];
                // Walks back one month per step, recording the year and the 1-based month. Called
                // in month 3 of year Y, it fills (Y,3), (Y,2), (Y,1), (Y-1,12) and so on down to
                // (Y-1,4).
                for (int i = 0 ; i < NUM_MONTH; i++) {
                    years[i] = calendar.get(Calendar.YEAR);
                    // Note: Month value as 0 indicates first month while 11 indicates twelfth month. Though it works as this code expects DB value to be 1, 2 .... 12
                    months[i] = calendar.get(Calendar.MONTH)+1;
                    // Calendar.add with a negative month carries into the year, which is what
                    // turns month 1 into month 12 of the previous year.
                    calendar.add(Calendar.MONTH, -1);
                }

                StringBuilder result = new StringBuilder();

                // The per-month selects are wrapped in a derived table so the outer select can
                // name the three columns once.
                result.append("select yearIndex, monthIndex, deviceCount from ( ");
                for (int i=0; i < NUM_MONTH; i++) {
                   // we select data from unified store using kvps to get the count of devices in the time range
                   if (0 != i)
                       result.append(" union ");
                   // A count with no group by always yields exactly one row, so each month appears
                   // even when its count is 0. The year and month are inlined as integer literals
                   // taken from the calendar.
                   result.append("select " + years[i].toString() + " as yearIndex, " + months[i].toString() + " as monthIndex, count(obj_device.id) as deviceCount from obj_device ");
                   // This user join uses an IN test on the link table, so each device is counted
                   // once per non-orphaned user it is linked to, and only users that are not
                   // orphaned count.
                   result.append("join obj_user on obj_user.orphaned = 0 and obj_device.id in (select id_device FROM n2n_user_device where id_user = obj_user.id and orphaned = 0) ");
                   result.append("join def_devicehw on obj_device.id_devicehw = def_devicehw.id ");
                   result.append("join kvp_device on kvp_device.id_device = obj_device.id and kvp_device.id_key = (select id from key_definition where name = 'activation.state' and id_virtualentity = (select id from key_virtualentity where name = 'obj.device')) ");
                   result.append("where obj_device.orphaned = 0 ");
                   result.append("and (kvp_device.value = 'activated' or kvp_device.value = 'untrusted' or kvp_device.value = 'reactivatepending') ");
                   // year(value) and month(value) are applied to the activation.timestamp value. A
                   // device without that entry gets null, fails both comparisons and is not
                   // counted in any month.
                   result.append("and (select year(value) from kvp_device where id_key = (select id from key_definition where name = 'activation.timestamp') and id_device = obj_device.id) = " + years[i].toString());
                   result.append(" and (select month(value) from kvp_device where id_key = (select id from key_definition where name = 'activation.timestamp') and id_device = obj_device.id) = " + months[i].toString() + " ");
                }
                // The derived-table alias is required to close the wrapper. No order by is given,
                // so the database does not guarantee the order in which the months come back.
                result.append(" ) query ");
                return result.toString();
            }
       };
    }

    /**
     * Lists every active device that has an activation.timestamp, with the activation time
     * alongside the usual user and device fields. The query itself applies no month filter.
     */
    @Override
    public IHint getDeviceActivationOverTimeDetails() {
        return new IHint() {

            @Override
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");
                IColumns columns = searchAttributes.getColumns();
                columns.add(AbstractHints.createStringAttributes("userId", IDeviceActivationOverTimeDetailsColumns.USER_ID));
                columns.add(AbstractHints.createStringAttributes("homeCarrier", IDeviceActivationOverTimeDetailsColumns.HOME_CARRIER));
                columns.add(AbstractHints.createStringAttributes("displayName", IDeviceActivationOverTimeDetailsColumns.DISPLAY_NAME));
                columns.add(AbstractHints.createStringAttributes("deviceModel", IDeviceActivationOverTimeDetailsColumns.DEVICE_MODEL));
                columns.add(AbstractHints.createStringAttributes("phoneNumber", IDeviceActivationOverTimeDetailsColumns.PHONE_NUMBER));
                // activationTime is the column the other detail hints lack. It is typed as
                // date-time to match the converted timestamp.
                columns.add(AbstractHints.createDateTimeAttributes("activationTime", IDeviceActivationOverTimeDetailsColumns.ACTIVATION_TIME));
                columns.add(AbstractHints.createStringAttributes("emailAddress", IDeviceActivationOverTimeDetailsColumns.EMAIL_ADDRESS));
                columns.add(AbstractHints.createStringAttributes("networkType", IDeviceActivationOverTimeDetailsColumns.NETWORK_TYPE));
                columns.add(AbstractHints.createStringAttributes("softwareVersion", IDeviceActivationOverTimeDetailsColumns.SOFTWARE_VERSION));
                columns.add(AbstractHints.createDateTimeAttributes("lastContactDate", IDeviceActivationOverTimeDetailsColumns.LAST_CONTACTDATE));
                columns.add(AbstractHints.createStringAttributes("deviceOwnership", IDeviceActivationOverTimeDetailsColumns.DEVICE_OWNERSHIP));

                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                sql.append("select ");
                sql.append("LTRIM(STR(obj_user.id)) as userId, ");
                sql.append("obj_user.[generic.name] as displayName, ");
                // activationTime uses the same guarded conversion as lastContactDate: the first 19
                // characters, an isdate test, then convert, otherwise null.
                sql.append("case when isdate(");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") = 1 then convert(datetime, ");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") else null end as activationTime, ");

                sql.append("def_devicehw.[generic.name] as deviceModel, ");

                sql.append(
                        "(select kvp_deviceos.value from kvp_deviceos where kvp_deviceos.id_key = (select id from key_definition where name = 'generic.name' and id_virtualentity = ")
                   .append("(select id_virtualentity = (select id from key_virtualentity where name = 'def.deviceos'))) and kvp_deviceos.id_deviceos = obj_device.id_deviceos) ")
                   .append("as softwareVersion, ");

                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'connectivity.mobile.phonenumber') and kvp_device.id_device = obj_device.id) ")
                   .append("as phoneNumber, ");

                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'connectivity.mobile.carrier') and kvp_device.id_device = obj_device.id) ")
                   .append("as homeCarrier, ");

                sql.append(
                        "(select kvp_devicehw.value from kvp_devicehw where kvp_devicehw.id_key = (select id from key_definition where name = 'connectivity.mobile.type') and kvp_devicehw.id_devicehw = obj_device.id_devicehw) ")
                   .append("as networkType, ");

                sql.append("case when isdate(");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") = 1 then convert(datetime, ");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") else null end as lastContactDate, ");

                sql.append("obj_user.[company.email] as emailAddress, ");

                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'generic.type' and id_virtualentity = ")
                   .append("(select id_virtualentity = (select id from key_virtualentity where name = 'obj.device'))) and kvp_device.id_device = obj_device.id) ")
                   .append("as deviceOwnership ");

                sql.append("from obj_user ");

                sql.append("join obj_device on obj_device.orphaned = 0 and ")
                  .append("obj_device.id in (select id_device FROM n2n_user_device where id_user = obj_user.id and orphaned = 0) ");

                sql.append("join def_devicehw on obj_device.id_devicehw = def_devicehw.id ");

                sql.append("where obj_user.orphaned = 0 and obj_device.orphaned = 0 ");
                // A device with no activation.timestamp entry gets null here and is dropped, so
                // every listed row has a raw timestamp. activationTime can still be null when that
                // text fails isdate.
                sql.append(
                         "and (select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.timestamp') and kvp_device.id_device = obj_device.id) ")
                   .append("is not null ");
                sql.append("and (");
                sql.append(
                         "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'activated' or ");
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'untrusted' or ");
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'reactivatepending')");

                return sql.toString();
            }
        };
     }

    /**
     * Counts active devices per OS family and shows two known family names with display
     * capitalisation.
     */
    @Override
    public IHint getDeviceDistributionOverPlatform() {
        return new IHint() {
            
            @Override
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes attributes = new SearchAttributes();
                attributes.setRequestedFormat("application/resultSetJson");
                IColumns columns = attributes.getColumns();
                columns.add(AbstractHints.createStringAttributes("platform", IDeviceDistributionOverPlatformColumns.PLATFORM_NAME));
                columns.add(AbstractHints.createIntegerAttributes("deviceCount", IDeviceDistributionOverPlatformColumns.DEVICE_COUNT));
                
                return attributes;
            }
            
            @Override
            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                
                sql.append("select ");

                // Only 'android' and 'ios' are remapped, to 'Android' and 'iOS'; any other family
                // name passes through unchanged.
                sql.append("(case def_deviceosfamily.name when 'android' then 'Android' when 'ios' then 'iOS' else def_deviceosfamily.name end) as platform, ");
                
                sql.append("count(obj_device.id) as deviceCount ");
                
                sql.append("from obj_device ");

                // As in the model count, the link join makes each non-orphaned user-device link
                // one counted row.
                sql.append("join n2n_user_device on n2n_user_device.id_device = obj_device.id ");

                // Inner joins to the OS and OS family definitions drop devices whose OS or family
                // row is missing.
                sql.append("join def_deviceos on def_deviceos.id = obj_device.id_deviceos ");
                sql.append("join def_deviceosfamily on def_deviceosfamily.id = def_deviceos.id_deviceosfamily ");

                sql.append("join kvp_device on kvp_device.id_device = obj_device.id and kvp_device.id_key = (select id from key_definition where name = 'activation.state' and id_virtualentity = (select id from key_virtualentity where name = 'obj.device')) ");
                
                sql.append("where n2n_user_device.orphaned = 0 ");
                
                sql.append("and (kvp_device.value = 'activated' or kvp_device.value = 'untrusted' or kvp_device.value = 'reactivatepending') ");
                
                // One row per family, whichever of the three active states its devices are in.
                sql.append("group by def_deviceosfamily.name");
                
                return sql.toString();
            }
        };
    }

    /**
     * Lists one row per active device with its platform name, the usual user and device fields, a
     * secure-container flag and a client version. activationState and managementType come back as
     * empty strings.
     */
    @Override
    public IHint getDeviceDistributionOverPlatformDetails() {
        return new IHint() {
            
            @Override
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");

                IColumns cs = searchAttributes.getColumns();
                cs.add(AbstractHints.createStringAttributes("userId", IDeviceDistributionOverPlatformDetailsColumns.USER_ID));
                cs.add(AbstractHints.createStringAttributes("homeCarrier", IDeviceDistributionOverPlatformDetailsColumns.HOME_CARRIER));
                cs.add(AbstractHints.createStringAttributes("displayName", IDeviceDistributionOverPlatformDetailsColumns.DISPLAY_NAME));
                cs.add(AbstractHints.createStringAttributes("deviceModel", IDeviceDistributionOverPlatformDetailsColumns.DEVICE_MODEL));
                cs.add(AbstractHints.createStringAttributes("phoneNumber", IDeviceDistributionOverPlatformDetailsColumns.PHONE_NUMBER));
                cs.add(AbstractHints.createStringAttributes("platformName", IDeviceDistributionOverPlatformDetailsColumns.PLATFORM_NAME));
                cs.add(AbstractHints.createStringAttributes("emailAddress", IDeviceDistributionOverPlatformDetailsColumns.EMAIL_ADDRESS));

                cs.add(AbstractHints.createStringAttributes("pin", IDeviceDistributionOverPlatformDetailsColumns.PIN));
                cs.add(AbstractHints.createStringAttributes("networkType", IDeviceDistributionOverPlatformDetailsColumns.NETWORK_TYPE));

                cs.add(AbstractHints.createStringAttributes("softwareVersion", IDeviceDistributionOverPlatformDetailsColumns.SOFTWARE_VERSION));

                cs.add(AbstractHints.createDateTimeAttributes("lastContactDate", IDeviceDistributionOverPlatformDetailsColumns.LAST_CONTACTDATE));

                cs.add(AbstractHints.createStringAttributes("deviceOwnership", IDeviceDistributionOverPlatformDetailsColumns.DEVICE_OWNERSHIP));

                cs.add(AbstractHints.createStringAttributes("activationState", IDeviceDistributionOverPlatformDetailsColumns.ACTIVATION_STATE));

                // secureContainer is the only boolean column and is filled from the containerized
                // column of vw_user_extended.
                cs.add(AbstractHints.createBooleanAttributes("secureContainer", IDeviceDistributionOverPlatformDetailsColumns.SECURE_CONTAINER));

                cs.add(AbstractHints.createStringAttributes("clientVersion", IDeviceDistributionOverPlatformDetailsColumns.CLIENT_VERSION));

                cs.add(AbstractHints.createStringAttributes("managementType", IDeviceDistributionOverPlatformDetailsColumns.MANAGEMENT_TYPE));
                
                return searchAttributes;
            }
            
            @Override
            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                
                sql.append("select ");
                sql.append("LTRIM(STR(obj_user.id)) as userId, ");


                sql.append("obj_user.[generic.name] as displayName, ");

                // platformName uses the same family-name remapping as the summary query, so the
                // summary labels and the detail values agree.
                sql.append(
                        "(case def_deviceosfamily.name when 'android' then 'Android' when 'ios' then 'iOS' else def_deviceosfamily.name end) as platformName, ");
                sql.append("def_devicehw.[generic.name] as deviceModel, ");

                sql.append(
                        "(select kvp_deviceos.value from kvp_deviceos where kvp_deviceos.id_key = (select id from key_definition where name = 'generic.name' and ")
                   .append("id_virtualentity = (select id_virtualentity = (select id from key_virtualentity where name = 'def.deviceos'))) and kvp_deviceos.id_deviceos = obj_device.id_deviceos) ")
                   .append("as softwareVersion, ");

                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'connectivity.mobile.phonenumber') ")
                   .append("and kvp_device.id_device = obj_device.id) as phoneNumber, ");
                
                sql.append("obj_device.[generic.udid] as pin, ");

                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'connectivity.mobile.carrier') ")
                   .append("and kvp_device.id_device = obj_device.id) as homeCarrier, ");
                
                sql.append("(select kvp_devicehw.value from kvp_devicehw where kvp_devicehw.id_key = (select id from key_definition where name = 'connectivity.mobile.type') ")
                   .append("and kvp_devicehw.id_devicehw = obj_device.id_devicehw) as networkType, ");

                sql.append("case when isdate(");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") = 1 then convert(datetime, ");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") else null end as lastContactDate, ");
                
                sql.append("obj_user.[company.email] as emailAddress, ");
                
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'generic.type' and id_virtualentity = ")
                    .append("(select id_virtualentity = (select id from key_virtualentity where name = 'obj.device'))) and kvp_device.id_device = obj_device.id) ")
                    .append("as deviceOwnership, ");

                // activationState is always the empty string here, even though rows are filtered
                // on activation state.
                sql.append("'' ").append("as activationState, ");
                
                // The scalar subquery matches the view on device_id, so a device that is missing
                // from the view gets null.
                sql.append(
                        "(select containerized from vw_user_extended where vw_user_extended.device_id = obj_device.id) as secureContainer, ");

                // clientVersion joins two scalar subqueries with +: first a value stored on the
                // device's OS family, found by key name, then the device's application.list value.
                sql.append(
                        "(SELECT kvp.value FROM dbo.def_deviceosfamily osf join dbo.kvp_deviceosfamily kvp on osf.id = kvp.id_deviceosfamily and osf.id = def_deviceos.id_deviceosfamily join dbo.key_definition kd ON kd.id = kvp.id_key and kd.name = 'mobile.fusion.client.hosted.app.identifier') + ")
                    .append("(SELECT kvpd.value FROM kvp_device kvpd join key_definition kd ON kd.id = kvpd.id_key where  kvpd.id_device = obj_device.id and kd.name = 'application.list') as " )
                    .append("clientVersion, ");

                // managementType is a constant empty string. It closes the select list, so no
                // comma follows it.
                sql.append("'' as managementType ");
                
                sql.append("from obj_user ");
                
                sql.append("join obj_device on obj_device.orphaned = 0 and ")
                .append("obj_device.id in (select id_device FROM n2n_user_device where id_user = obj_user.id and orphaned = 0) ");

                // These three inner joins mean a device must have hardware, OS and OS family
                // definitions to be listed.
                sql.append("join def_devicehw on obj_device.id_devicehw = def_devicehw.id ");
                sql.append("join def_deviceos on def_deviceos.id = obj_device.id_deviceos ");
                sql.append("join def_deviceosfamily on def_deviceosfamily.id = def_deviceos.id_deviceosfamily ");
                
                sql.append("where obj_user.orphaned = 0 and obj_device.orphaned = 0 ");
                sql.append("and ((");
                sql.append(
                          "select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'activated' or ");
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'untrusted' or ");
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'reactivatepending')");
                
                return sql.toString();
            }
        };
    }

    /**
     * Counts active devices per mobile carrier value. Devices with no carrier entry are gathered
     * under an empty carrier name.
     */
    @Override
    public IHint getDeviceDistributionOverCarriers() {
        return new IHint() {
            
            @Override
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes attributes = new SearchAttributes();
                attributes.setRequestedFormat("application/resultSetJson");
                IColumns columns = attributes.getColumns();
                columns.add(AbstractHints.createStringAttributes("carrier", IDeviceDistributionOverCarriersColumns.HOME_CARRIER));
                columns.add(AbstractHints.createIntegerAttributes("deviceCount", IDeviceDistributionOverCarriersColumns.DEVICE_COUNT));
                
                return attributes;
            }
            
            @Override
            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                
                sql.append("select ");
                
                // isnull maps the null that the outer join produces for devices without a carrier
                // entry to '', so those devices get their own row with an empty label instead of a
                // null one.
                sql.append("isnull(kvp_device.value, '') as carrier, ");
                
                sql.append("count(obj_device.id) as deviceCount ");
                
                sql.append("from obj_device ");
                
                sql.append("join n2n_user_device on n2n_user_device.id_device = obj_device.id ");

                // A left outer join keeps devices that lack a connectivity.mobile.carrier entry;
                // an inner join here would drop them from every carrier count.
                sql.append("left outer join kvp_device on kvp_device.id_key = ");
                sql.append("(select id from key_definition where name = 'connectivity.mobile.carrier') ");
                sql.append("and kvp_device.id_device = obj_device.id ");
                
                // kvp2, a second alias of kvp_device, is inner-joined on activation.state, so
                // devices with no state entry are excluded before the state test.
                sql.append("join kvp_device kvp2 on kvp2.id_key = ");
                sql.append("(select id from key_definition where name = 'activation.state') ");
                sql.append("and kvp2.id_device = obj_device.id ");
                
                sql.append("where n2n_user_device.orphaned = 0 ");
                
                sql.append("and (kvp2.value = 'activated' or kvp2.value = 'untrusted' or kvp2.value = 'reactivatepending') ");
                
                // Grouping by the carrier value alone gives one row per carrier. Three devices on
                // one carrier and two with no entry produce that carrier with 3 and '' with 2,
                // because group by puts all nulls together.
                sql.append("group by kvp_device.value ");
                
                return sql.toString();
            }
        };
    }

    /**
     * Lists one row per active device with a home and a current carrier, plus the usual user and
     * device fields.
     */
    @Override
    public IHint getDeviceDistributionOverCarriersDetails() {
        return new IHint() {
            
            @Override
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes attributes = new SearchAttributes();
                attributes.setRequestedFormat("application/resultSetJson");

                IColumns cs = attributes.getColumns();
                cs.add(AbstractHints.createStringAttributes("userId", IDeviceDistributionOverCarriersDetailsColumns.USER_ID));
                cs.add(AbstractHints.createStringAttributes("displayName", IDeviceDistributionOverCarriersDetailsColumns.DISPLAY_NAME));
                cs.add(AbstractHints.createStringAttributes("homeCarrier", IDeviceDistributionOverCarriersDetailsColumns.HOME_CARRIER));
                cs.add(AbstractHints.createStringAttributes("currentCarrier", IDeviceDistributionOverCarriersDetailsColumns.CURRENT_CARRIER));
                cs.add(AbstractHints.createStringAttributes("deviceModel", IDeviceDistributionOverCarriersDetailsColumns.DEVICE_MODEL));
                
                cs.add(AbstractHints.createStringAttributes("softwareVersion", IDeviceDistributionOverCarriersDetailsColumns.SOFTWARE_VERSION));

                cs.add(AbstractHints.createStringAttributes("phoneNumber", IDeviceDistributionOverCarriersDetailsColumns.PHONE_NUMBER));
                cs.add(AbstractHints.createStringAttributes("networkType", IDeviceDistributionOverCarriersDetailsColumns.NETWORK_TYPE));

                cs.add(AbstractHints.createDateTimeAttributes("lastContactDate", IDeviceDistributionOverCarriersDetailsColumns.LAST_CONTACTDATE));

                cs.add(AbstractHints.createStringAttributes("emailAddress", IDeviceDistributionOverCarriersDetailsColumns.EMAIL_ADDRESS));
                cs.add(AbstractHints.createStringAttributes("deviceOwnership", IDeviceDistributionOverCarriersDetailsColumns.DEVICE_OWNERSHIP));
                
                return attributes;
            }
            
            @Override
            public String getBaseQuery() {

                StringBuilder sql = new StringBuilder();
                sql.append("select ");

                sql.append("LTRIM(STR(obj_user.id)) as userId, ");
                sql.append("obj_user.[generic.name] as displayName, ");
                
                // homeCarrier and currentCarrier are both read from connectivity.mobile.carrier,
                // so they always hold the same value. isnull turns a missing entry into an empty
                // string, matching the summary's '' group.
                sql.append(
                        "isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'connectivity.mobile.carrier') and ")
                   .append( "kvp_device.id_device = obj_device.id), '') ").append("as homeCarrier, ");

                sql.append(
                        "isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'connectivity.mobile.carrier') and ")
                   .append("kvp_device.id_device = obj_device.id), '') ").append("as currentCarrier, ");
                sql.append("def_devicehw.[generic.name] as deviceModel, ");

                sql.append(
                        "(select kvp_deviceos.value from kvp_deviceos where kvp_deviceos.id_key = (select id from key_definition where name = 'generic.name' and id_virtualentity = ")
                   .append("(select id_virtualentity = (select id from key_virtualentity where name = 'def.deviceos'))) and kvp_deviceos.id_deviceos = obj_device.id_deviceos) ")
                   .append("as softwareVersion, ");

                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'connectivity.mobile.phonenumber') and kvp_device.id_device = obj_device.id) ")
                .append("as phoneNumber, ");
                
                sql.append("(select kvp_devicehw.value from kvp_devicehw where kvp_devicehw.id_key = (select id from key_definition where name = 'connectivity.mobile.type') and kvp_devicehw.id_devicehw = obj_device.id_devicehw) ")
                .append("as networkType, ");
                
                sql.append("case when isdate(");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") = 1 then convert(datetime, ");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") else null end as lastContactDate, ");

                sql.append("obj_user.[company.email] as emailAddress, ");
                
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'generic.type' and id_virtualentity = ")
                   .append("(select id_virtualentity = (select id from key_virtualentity where name = 'obj.device'))) and kvp_device.id_device = obj_device.id) ")
                   .append("as deviceOwnership ");

                sql.append("from obj_user ");

                sql.append("join obj_device on obj_device.orphaned = 0 and ")
                  .append("obj_device.id in (select id_device FROM n2n_user_device where id_user = obj_user.id and orphaned = 0) ");

                sql.append("join def_devicehw on obj_device.id_devicehw = def_devicehw.id ");

                sql.append("where obj_user.orphaned = 0 and obj_device.orphaned = 0 ");
                sql.append("and (");
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                                .append("= 'activated' or ");
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                                .append("= 'untrusted' or ");
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                                .append("= 'reactivatepending')");
                return sql.toString();
            }
        };
    }

    /**
     * Counts active devices in five categories, one row each: devices with none of the four
     * enforcement flags set, and devices with each single flag set.
     */
    @Override
    public IHint getComplianceViolations() {
        return new IHint() {
            
            @Override
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes attributes = new SearchAttributes();
                attributes.setRequestedFormat("application/resultSetJson");
                IColumns columns = attributes.getColumns();
                columns.add(AbstractHints.createStringAttributes("complianceType", IComplianceViolationOverTypeColumns.COMPLIANCE_TYPE));
                columns.add(AbstractHints.createIntegerAttributes("deviceCount", IComplianceViolationOverTypeColumns.DEVICE_COUNT));
                
                return attributes;
            }
            
            @Override
            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();

                // The InCompliance branch joins the link table, so it counts one row per
                // non-orphaned user link. The four flag branches have no link join and count each
                // non-orphaned device once.
                sql.append("SELECT 'InCompliance' complianceType, COUNT(obj_device.id) deviceCount ");
                sql.append("FROM obj_device ");
                sql.append("JOIN n2n_user_device on n2n_user_device.id_device = obj_device.id ");
                sql.append("JOIN kvp_device kvpd on kvpd.id_device = obj_device.id and kvpd.id_key = (SELECT id FROM key_definition where name = 'activation.state' AND id_virtualentity = (SELECT id FROM key_virtualentity where name = 'obj.device')) ");
                // The left join pulls in the set of devices with any of the four flags equal to
                // 'True'. With t.id_device IS NULL below, only devices absent from that set
                // remain, so a device with any flag set is left out of InCompliance.
                sql.append("LEFT JOIN (SELECT a.id_device FROM kvp_device a, key_definition b WHERE a.id_key = b.id AND b.name IN ('metadata.enforcement.compromised', 'metadata.enforcement.application.mandatory.missing', 'metadata.enforcement.application.mandatory.obsolete', 'metadata.enforcement.application.optional.obsolete') ");
                sql.append("AND ( a.value = 'True')) AS T on obj_device.id = t.id_device WHERE n2n_user_device.orphaned = 0 ");
               sql.append("AND (kvpd.value = 'activated' OR kvpd.value = 'untrusted' OR kvpd.value = 'reactivatepending') ");
                sql.append("AND t.id_device IS NULL ");
                

                // Each branch returns one count row with its own complianceType literal, so UNION
                // never merges two categories. A device with two flags set is counted in both flag
                // categories.
                sql.append("UNION ");

                // The inner join requires a metadata.enforcement.compromised entry equal to
                // 'true', so a device without that entry is not counted here.
                sql.append("SELECT 'JailbrokenOrRooted' complianceType, COUNT(obj_device.id) deviceCount ");
                sql.append("FROM obj_device ");
                sql.append("JOIN kvp_device kvpd ON kvpd.id_device = obj_device.id AND kvpd.id_key = (SELECT id FROM key_definition where name = 'activation.state' AND id_virtualentity = (SELECT id FROM key_virtualentity where name = 'obj.device')) ");
                sql.append("JOIN kvp_device kvpd2 ON kvpd2.id_device = obj_device.id AND kvpd2.id_key = (SELECT id FROM key_definition where name = 'metadata.enforcement.compromised') ");
                sql.append("WHERE obj_device.orphaned = 0 ");
                sql.append("AND (kvpd.value = 'activated' OR kvpd.value = 'untrusted' OR kvpd.value = 'reactivatepending') ");
                sql.append("AND kvpd2.value = 'true' ");

                sql.append("UNION ");

                // Same shape as the compromised branch, with the flag key switched to
                // metadata.enforcement.application.mandatory.missing.
                sql.append("SELECT 'MandatoryApplicationNotInstalled' complianceType, COUNT(obj_device.id) deviceCount ");
                sql.append("FROM obj_device ");
                sql.append("JOIN kvp_device kvpd ON kvpd.id_device = obj_device.id AND kvpd.id_key = (SELECT id FROM key_definition where name = 'activation.state' AND id_virtualentity = (SELECT id FROM key_virtualentity where name = 'obj.device')) ");
                sql.append("JOIN kvp_device kvpd2 ON kvpd2.id_device = obj_device.id AND kvpd2.id_key = (SELECT id FROM key_definition where name = 'metadata.enforcement.application.mandatory.missing') ");
                sql.append("WHERE obj_device.orphaned = 0 ");
                sql.append("AND (kvpd.value = 'activated' OR kvpd.value = 'untrusted' OR kvpd.value = 'reactivatepending') ");                
                sql.append("AND kvpd2.value = 'true' ");                

                sql.append("UNION ");

                // Same shape again, keyed on metadata.enforcement.application.mandatory.obsolete.
                sql.append("SELECT 'MandatoryApplicationNotUpdated' complianceType, COUNT(obj_device.id) deviceCount ");
                sql.append("FROM obj_device ");
                sql.append("JOIN kvp_device kvpd ON kvpd.id_device = obj_device.id AND kvpd.id_key = (SELECT id FROM key_definition where name = 'activation.state' AND id_virtualentity = (SELECT id FROM key_virtualentity where name = 'obj.device')) ");
                sql.append("JOIN kvp_device kvpd2 ON kvpd2.id_device = obj_device.id AND kvpd2.id_key = (SELECT id FROM key_definition where name = 'metadata.enforcement.application.mandatory.obsolete') ");
                sql.append("WHERE obj_device.orphaned = 0 ");
                sql.append("AND (kvpd.value = 'activated' OR kvpd.value = 'untrusted' OR kvpd.value = 'reactivatepending') ");
                sql.append("AND kvpd2.value = 'true' ");
                
                sql.append("UNION ");

                // The last branch is keyed on metadata.enforcement.application.optional.obsolete
                // and ends the union without a trailing UNION.
                sql.append("SELECT 'OptionalApplicationNotUpdated' complianceType, COUNT(obj_device.id) deviceCount ");
                sql.append("FROM obj_device ");
                sql.append("JOIN kvp_device kvpd ON kvpd.id_device = obj_device.id AND kvpd.id_key = (SELECT id FROM key_definition where name = 'activation.state' AND id_virtualentity = (SELECT id FROM key_virtualentity where name = 'obj.device')) ");
                sql.append("JOIN kvp_device kvpd2 ON kvpd2.id_device = obj_device.id AND kvpd2.id_key = (SELECT id FROM key_definition where name = 'metadata.enforcement.application.optional.obsolete') ");
                sql.append("WHERE obj_device.orphaned = 0 ");
                sql.append("AND (kvpd.value = 'activated' OR kvpd.value = 'untrusted' OR kvpd.value = 'reactivatepending') ");
                sql.append("AND kvpd2.value = 'true' ");
                
                return sql.toString();
            }
        };

    }

    /**
     * Lists the devices behind each compliance category, one union branch per category, with the
     * category name in complianceType.
     */
    @Override
    public IHint getComplianceViolationDetails() {
        // Only getBaseQuery is overridden here, so the search attributes and the other IHint
        // methods come from ComplianceViolationDetailHint.
        return new ComplianceViolationDetailHint() {
            @Override
            public String getBaseQuery() {

                // Each entry is already a quoted SQL literal because it is pasted straight into
                // the select list as the complianceType value.
                List<String> compliances = new ArrayList<String>();
                compliances.add("'InCompliance'");
                compliances.add("'JailbrokenOrRooted'");
                compliances.add("'MandatoryApplicationNotInstalled'");
                compliances.add("'MandatoryApplicationNotUpdated'");
                compliances.add("'OptionalApplicationNotUpdated'");

                // complianceKeys lines up with compliances by index: entry i is the flag key for
                // category i. Entry 0 is never read because category 0 takes the InCompliance
                // branch below.
                List<String> complianceKeys = new ArrayList<String>();
                complianceKeys.add("boguskey");
                complianceKeys.add("'metadata.enforcement.compromised'");
                complianceKeys.add("'metadata.enforcement.application.mandatory.missing'");
                complianceKeys.add("'metadata.enforcement.application.mandatory.obsolete'");
                complianceKeys.add("'metadata.enforcement.application.optional.obsolete'");

                // The column expressions are built once and pasted into every branch, so all
                // branches share one select list and can be combined by UNION.
                String identifierColumn = "ltrim(str(obj_user.id))";
                String displayNameColumn = "obj_user.[generic.name]";
                String deviceModelColumn = "def_devicehw.[generic.name]";                 
                String platformNameColumn ="def_deviceosfamily.name";
                String emailAddressColumn = "obj_user.[company.email]";

                String homeCarrierColumn = "(SELECT kvp_device.value FROM kvp_device WHERE kvp_device.id_key=(SELECT id FROM key_definition WHERE name = 'connectivity.mobile.carrier') AND kvp_device.id_device=obj_device.id)";
    
                String phoneNumberColumn = "(SELECT kvp_device.value FROM kvp_device WHERE kvp_device.id_key = (SELECT id FROM key_definition WHERE name = 'connectivity.mobile.phonenumber') AND kvp_device.id_device = obj_device.id)";
                
                String networkTypeColumn = "(SELECT kvp_devicehw.value FROM kvp_devicehw WHERE kvp_devicehw.id_key = (SELECT id FROM key_definition WHERE name = 'connectivity.mobile.type') AND kvp_devicehw.id_devicehw = obj_device.id_devicehw)";
                
                // The same OS-definition lookup as in the other detail hints, so devices sharing
                // an OS definition report the same softwareVersion.
                String softwareVersionColumn = "(SELECT kvp_deviceos.value FROM kvp_deviceos WHERE kvp_deviceos.id_key = (SELECT id FROM key_definition WHERE name = 'generic.name' AND id_virtualentity = (SELECT id_virtualentity = (SELECT id FROM key_virtualentity WHERE name = 'def.deviceos'))) AND kvp_deviceos.id_deviceos = obj_device.id_deviceos)";

                // The guarded timestamp conversion used throughout: the first 19 characters, an
                // isdate test, convert to datetime, otherwise null.
                String lastContactDateColumn = "case when isdate(substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)) = 1 then convert(datetime, substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)) else null end";
                
                String deviceOwnershipColumn = "(SELECT kvp_device.value FROM kvp_device WHERE kvp_device.id_key = (SELECT id FROM key_definition WHERE name = 'generic.type' AND id_virtualentity = (SELECT id_virtualentity = (SELECT id FROM key_virtualentity WHERE name = 'obj.device'))) AND kvp_device.id_device = obj_device.id)";

                // With five categories the loop writes five branches: branch 0 for InCompliance
                // and branches 1 to 4 for the four flag keys.
                int typeCount = compliances.size();
                StringBuilder sql = new StringBuilder();

                for (int i = 0; i < typeCount; i++) {
                    // The first branch opens with SELECT and the rest with UNION SELECT, so the
                    // finished string is one union with no leading UNION. UNION removes duplicate
                    // rows, so identical rows within one category collapse into one.
                    sql.append((i == 0) ? "SELECT " : "UNION SELECT ");

                    sql.append(identifierColumn).append(" AS ").append("userId").append(", ");
                    sql.append(displayNameColumn).append(" AS ").append("displayName").append(", ");
                    // The category literal becomes a constant column, which keeps rows from
                    // different categories distinct under UNION.
                    sql.append(compliances.get(i)).append(" AS ").append("complianceType").append(", ");
                    
                    sql.append(platformNameColumn).append(" AS ").append("platformName").append(", ");
                    sql.append(deviceModelColumn).append(" AS ").append("deviceModel").append(", ");
                    sql.append(softwareVersionColumn).append(" AS ").append("softwareVersion").append(", ");
                    
                    sql.append(phoneNumberColumn).append(" AS ").append("phoneNumber").append(", ");

                    sql.append(homeCarrierColumn).append(" AS ").append("homeCarrier").append(", ");
                    sql.append(networkTypeColumn).append(" AS ").append("networkType").append(", ");

                    sql.append(lastContactDateColumn).append(" AS ").append("lastContactDate").append(", ");

                    sql.append(emailAddressColumn).append(" AS ").append("emailAddress").append(", ");
                    sql.append(deviceOwnershipColumn).append(" AS ").append("deviceOwnership").append(" ");
                    
                    sql.append("FROM obj_user ");

                    sql.append("JOIN obj_device ");
                    sql.append("ON obj_device.orphaned = 0 AND obj_device.id IN (SELECT id_device FROM n2n_user_device where id_user = obj_user.id AND orphaned = 0) ");

                    sql.append("JOIN def_devicehw ON obj_device.id_devicehw = def_devicehw.id ");

                    sql.append("JOIN def_deviceos ON def_deviceos.id = obj_device.id_deviceos ");
                    sql.append("JOIN def_deviceosfamily ON def_deviceosfamily.id = def_deviceos.id_deviceosfamily ");
                                        
                    sql.append("JOIN kvp_device kvpd ON kvpd.id_device = obj_device.id AND kvpd.id_key = (SELECT id FROM key_definition where name = 'activation.state' AND id_virtualentity = (SELECT id FROM key_virtualentity where name = 'obj.device')) ");

                    // compliances.get(0) holds the same interned string literal as the one tested
                    // here, so only the first iteration takes the InCompliance path.
                    if (compliances.get(i) == "'InCompliance'") {
                        sql.append("JOIN n2n_user_device on n2n_user_device.id_device = obj_device.id ");
                        sql.append("LEFT JOIN (SELECT a.id_device FROM kvp_device a, key_definition b WHERE a.id_key = b.id AND b.name IN ('metadata.enforcement.compromised', 'metadata.enforcement.application.mandatory.missing', 'metadata.enforcement.application.mandatory.obsolete', 'metadata.enforcement.application.optional.obsolete') ");
                        sql.append("AND ( a.value = 'True')) AS T on obj_device.id = t.id_device WHERE n2n_user_device.orphaned = 0 ");
                        sql.append("AND obj_user.orphaned = 0 ");
                        sql.append("AND (kvpd.value = 'activated' OR kvpd.value = 'untrusted' OR kvpd.value = 'reactivatepending') ");
                        sql.append("AND t.id_device IS NULL ");
                    } else {
                        // The flag key for this category is pasted in as a quoted literal from
                        // complianceKeys. The inner join drops devices that lack that key.
                        sql.append("JOIN kvp_device kvpd2 ON kvpd2.id_device = obj_device.id and kvpd2.id_key IN (SELECT id FROM key_definition where name = " + complianceKeys.get(i) + ") ");
                        // Like the InCompliance branch, the flag branches filter on orphaned users
                        // here; orphaned devices are already excluded in the obj_device join
                        // condition.
                        sql.append("where obj_user.orphaned = 0 ");
                        sql.append("AND kvpd.id_device = obj_device.id ");
                        sql.append("AND (kvpd.value = 'activated' OR kvpd.value = 'untrusted' OR kvpd.value = 'reactivatepending') ");
                        sql.append("AND kvpd2.value = 'true' ");
                    }
                }
                return sql.toString();
            }
        };
    }

    /**
     * Counts active devices by the number of days since their last communication.timestamp, in
     * four windows numbered 1 to 4.
     */
    @Override
    public IHint getDeviceDistributionOverLastContactTime() {
        final int NUM_PERIOD = 4;
        // DAYS_START[i] and DAYS_END[i] bound window i inclusively because they feed a SQL
        // between: window 1 is 3 to 6 days, 2 is 7 to 13, 3 is 14 to 29 and 4 is 30 to 1000000
        // days. A device last seen 0 to 2 days ago falls in no window and is not counted.
        final int[] DAYS_START = { 3, 7, 14, 30 };
        final int[] DAYS_END  = { 6, 13, 29, 1000 * 1000 };
 
        return new IHint() {
            
            @Override
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes attributes = new SearchAttributes();
                attributes.setRequestedFormat("application/resultSetJson");
                IColumns columns = attributes.getColumns();
                // periodIndex is declared as an integer and carries the 1-based window number.
                columns.add(AbstractHints.createIntegerAttributes("periodIndex", IDeviceDistributionOverLastContactTimeColumns.PERIOD_INDEX));
                columns.add(AbstractHints.createIntegerAttributes("deviceCount", IDeviceDistributionOverLastContactTimeColumns.DEVICE_COUNT));

                return attributes;
            }
            
            @Override
            public String getBaseQuery() {
                 StringBuilder sql = new StringBuilder();

                 sql.append("select periodIndex, deviceCount from ( ");
                 // Each window is one union branch, and count without group by makes every window
                 // produce a row, even with a count of 0.
                 for (int i=0; i < NUM_PERIOD; i++) {
                    if (0 != i)
                        sql.append(" union ");

                    // we select data from unified store using kvps to get the count of devices with last communication date in the specified period
                    sql.append("select " + new Integer(i + 1).toString() + " as periodIndex, count(obj_device.id) as deviceCount from obj_device ");
                    sql.append("join obj_user on obj_user.orphaned = 0 and obj_device.id in (select id_device FROM n2n_user_device where id_user = obj_user.id and orphaned = 0) ");
                    sql.append("join def_devicehw on obj_device.id_devicehw = def_devicehw.id ");
                    sql.append("join kvp_device on kvp_device.id_device = obj_device.id and kvp_device.id_key = (select id from key_definition where name = 'activation.state' and id_virtualentity = (select id from key_virtualentity where name = 'obj.device')) ");
                    sql.append("where obj_device.orphaned = 0 ");
                    sql.append("and (kvp_device.value = 'activated' or kvp_device.value = 'untrusted' or kvp_device.value = 'reactivatepending') ");
                    // DATEDIFF(DAY, value, GETDATE()) counts the day boundaries between the stored
                    // timestamp and the database's current time, so these windows follow the
                    // database clock, not the GMT calendar used for activation months. The value
                    // goes through the guarded conversion used for lastContactDate. A device
                    // without the entry, or with one that is no date, gets null, fails between,
                    // and falls in no window.
                    sql.append("and (select DATEDIFF(DAY, case when isdate(substring(value, 1, 19)) = 1 then convert(datetime, substring(value, 1, 19)) else null end, GETDATE()) from kvp_device where id_key = (select id from key_definition where name = 'communication.timestamp') and id_device = obj_device.id) between ");
                    sql.append(new Integer(DAYS_START[i]).toString() + " and " + new Integer(DAYS_END[i]).toString() + " ");
                 }
                 sql.append(" ) query ");
                 
                 return sql.toString();
            }
         };
    }

    /**
     * Lists the devices in each of the same four contact-age windows, one row per device and
     * window, tagged with periodIndex.
     */
    @Override
    public IHint getDeviceDistributionOverLastContactTimeDetails() {
        // These arrays repeat the summary's windows. Keeping them equal to those in
        // getDeviceDistributionOverLastContactTime keeps the detail rows consistent with the
        // summary counts.
        final int NUM_PERIOD = 4;
        final int[] DAYS_START = { 3, 7, 14, 30 };
        final int[] DAYS_END  = { 6, 13, 29, 1000 * 1000 };

        return new IHint() {
            
            @Override
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");
                IColumns cs = searchAttributes.getColumns();

                // periodIndex is the first declared column but the last column in the query; the
                // SQL side refers to columns by alias.
                cs.add(AbstractHints.createIntegerAttributes("periodIndex", IDeviceDistributionOverLastContactTimeDetailsColumns.PERIOD_INDEX));
                cs.add(AbstractHints.createStringAttributes("userId", IDeviceDistributionOverLastContactTimeDetailsColumns.USER_ID));
                cs.add(AbstractHints.createStringAttributes("homeCarrier", IDeviceDistributionOverLastContactTimeDetailsColumns.HOME_CARRIER));
                cs.add(AbstractHints.createStringAttributes("displayName", IDeviceDistributionOverLastContactTimeDetailsColumns.DISPLAY_NAME));
                cs.add(AbstractHints.createStringAttributes("deviceModel", IDeviceDistributionOverLastContactTimeDetailsColumns.DEVICE_MODEL));
                cs.add(AbstractHints.createStringAttributes("phoneNumber", IDeviceDistributionOverLastContactTimeDetailsColumns.PHONE_NUMBER));
                cs.add(AbstractHints.createStringAttributes("emailAddress", IDeviceDistributionOverLastContactTimeDetailsColumns.EMAIL_ADDRESS));
                cs.add(AbstractHints.createStringAttributes("networkType", IDeviceDistributionOverLastContactTimeDetailsColumns.NETWORK_TYPE));
                cs.add(AbstractHints.createStringAttributes("softwareVersion", IDeviceDistributionOverLastContactTimeDetailsColumns.SOFTWARE_VERSION));
                cs.add(AbstractHints.createDateTimeAttributes("lastContactDate", IDeviceDistributionOverLastContactTimeDetailsColumns.LAST_CONTACTDATE));
                cs.add(AbstractHints.createStringAttributes("deviceOwnership", IDeviceDistributionOverLastContactTimeDetailsColumns.DEVICE_OWNERSHIP));
                return searchAttributes;
            }
            
            @Override
            public String getBaseQuery() {
                 StringBuilder sql = new StringBuilder();

                 // The outer select names the eleven columns once over the derived table that the
                 // loop builds.
                 sql.append("select userId, displayName, lastContactDate, deviceModel, softwareVersion, phoneNumber, homeCarrier, networkType, emailAddress, deviceOwnership, periodIndex from ( ");
                 for (int i=0; i < NUM_PERIOD; i++) {
                    if (0 != i)
                        sql.append(" union ");

                    sql.append("select LTRIM(STR(obj_user.id)) as userId, ");
                    sql.append("obj_user.[generic.name] as displayName, ");
                    sql.append("case when isdate(");
                    sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                    sql.append(") = 1 then convert(datetime, ");
                    sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                    sql.append(") else null end as lastContactDate, ");

                    sql.append("def_devicehw.[generic.name] as deviceModel, ");

                    sql.append("(select kvp_deviceos.value from kvp_deviceos where kvp_deviceos.id_key = (select id from key_definition where name = 'generic.name' and ");
                    sql.append("id_virtualentity ");
                    sql.append("= (select id_virtualentity = (select id from key_virtualentity where name = 'def.deviceos'))) ");
                    sql.append("and kvp_deviceos.id_deviceos = obj_device.id_deviceos) ");
                    sql.append("as softwareVersion, ");

                    sql.append("(select kvp_device.value from kvp_device where kvp_device.id_key = ");
                    sql.append("(select id from key_definition where name = 'connectivity.mobile.phonenumber') and kvp_device.id_device = obj_device.id) ");
                    sql.append("as phoneNumber, ");

                    sql.append("(select kvp_device.value from kvp_device where kvp_device.id_key = ");
                    sql.append("(select id from key_definition where name = 'connectivity.mobile.carrier') ");
                    sql.append("and kvp_device.id_device = obj_device.id) ");
                    sql.append("as homeCarrier, ");

                    sql.append("(select kvp_devicehw.value from kvp_devicehw where kvp_devicehw.id_key = (select id from key_definition where name = 'connectivity.mobile.type') and kvp_devicehw.id_devicehw = obj_device.id_devicehw) ");
                    sql.append("as networkType, ");

                    sql.append("obj_user.[company.email] as emailAddress, ");
                    sql.append("(select kvp_device.value from kvp_device where kvp_device.id_key = ");
                    sql.append("(select id from key_definition where name = 'generic.type' and id_virtualentity ");
                    sql.append("= (select id_virtualentity = (select id from key_virtualentity where name = 'obj.device'))) and kvp_device.id_device = obj_device.id) ");
                    sql.append("as deviceOwnership, ");

                    // StringBuilder.append(int) writes the window number as digits, for example 2,
                    // which becomes the periodIndex literal.
                    sql.append(i + 1).append(" as periodIndex ");

                    sql.append("from obj_user ");

                    sql.append("join obj_device on obj_device.orphaned = 0 and ");
                    sql.append("obj_device.id in (select id_device FROM n2n_user_device where id_user = obj_user.id and orphaned = 0) ");

                    sql.append("join def_devicehw on obj_device.id_devicehw = def_devicehw.id ");

                    // The OS join drops devices with no OS definition. Unlike the platform
                    // details, no OS family join is made.
                    sql.append("join def_deviceos on def_deviceos.id = obj_device.id_deviceos ");

                    sql.append("where obj_user.orphaned = 0 ");
                    sql.append("and obj_device.orphaned = 0 ");

                    // The same day-difference filter as the summary, with the bounds for window i
                    // inlined. The windows do not overlap, so each device lands in at most one
                    // branch.
                    sql.append("and (select DATEDIFF(DAY, case when isdate(substring(value, 1, 19)) = 1 then convert(datetime, substring(value, 1, 19)) else null end, GETDATE()) from kvp_device where id_key = (select id from key_definition where name = 'communication.timestamp') and id_device = obj_device.id) between ");
                    sql.append(new Integer(DAYS_START[i]).toString() + " and " + new Integer(DAYS_END[i]).toString() + " ");
                    sql.append("and (");
                    sql.append("(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                       .append("= 'activated' or ");
                    sql.append("(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                       .append("= 'untrusted' or ");
                    sql.append("(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                       .append("= 'reactivatepending')");
                 }
                 sql.append(" ) query ");

                 return sql.toString();
             }
         };
    }

    /**
     * Returns one row per application.list value found on a non-orphaned device link, with
     * deviceCount fixed at 0 in the query.
     */
    @Override
    public IHint getTopApplicationCounts() {
        return new IHint() {

            @Override
            public ISearchAttributes getSearchAttributes() {
                ISearchAttributes searchAttributes = new SearchAttributes();
                searchAttributes.setRequestedFormat("application/resultSetJson");
                IColumns cs = searchAttributes.getColumns();

                cs.add(AbstractHints.createStringAttributes("applicationName", ITopApplicationCountColumns.APPLICATION_NAME));
                cs.add(AbstractHints.createIntegerAttributes("deviceCount", ITopApplicationCountColumns.DEVICE_COUNT));

                return searchAttributes;
            }

            @Override
            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();
                // applicationName is the raw application.list value. Nothing is grouped, so the
                // same value appears once per matching row.
                sql.append("SELECT kvp_device.value as applicationName, ");
                sql.append("0 as deviceCount ");

                sql.append("FROM kvp_device ");

                sql.append("JOIN n2n_user_device ON n2n_user_device.id_device = kvp_device.id_device ");
                sql.append("JOIN kvp_device kd ON kd.id_device = kvp_device.id_device ");
                
               sql.append("WHERE kvp_device.id_key = (SELECT id FROM key_definition WHERE name='application.list') ");

                sql.append("AND n2n_user_device.orphaned = 0 ");
                sql.append("AND (kd.value = 'activated' OR kd.value = 'untrusted' OR kd.value = 'reactivatepending')");
                

                return sql.toString();
            }
        };
    }

    /**
     * Lists one row per active device with its application.list value and the usual user and
     * device fields. The search attributes come from TopApplicationCountDetailHint.
     */
    @Override
    public IHint getTopApplicationCountDetails() {
        return new TopApplicationCountDetailHint() {

            @Override
            public String getBaseQuery() {
                StringBuilder sql = new StringBuilder();

                sql.append("select ");
                sql.append("ltrim(str(obj_user.id)) as userId, ");

                sql.append("obj_user.[generic.name] as displayName, ");

                // applicationName is the device's application.list value, read with a scalar
                // subquery, and is null when the device has none.
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'application.list') and kvp_device.id_device = obj_device.id) ")
                   .append("as applicationName, ");

                // applicationVersion is always the empty string.
                sql.append("'' as applicationVersion, ");

                sql.append("def_devicehw.[generic.name] as deviceModel, ");

                sql.append(
                        "(select kvp_deviceos.value from kvp_deviceos where kvp_deviceos.id_key = (select id from key_definition where name = 'generic.name' and id_virtualentity = ")
                   .append("(select id_virtualentity = (select id from key_virtualentity where name = 'def.deviceos'))) and kvp_deviceos.id_deviceos = obj_device.id_deviceos) ")
                   .append("as softwareVersion, ");

                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'connectivity.mobile.phonenumber') and kvp_device.id_device = obj_device.id) ")
                   .append("as phoneNumber, ");


                sql.append("case when isdate(");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") = 1 then convert(datetime, ");
                sql.append("substring(isnull((select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'communication.timestamp') and kvp_device.id_device = obj_device.id), ''), 1, 19)");
                sql.append(") else null end as lastContactDate, ");
                                
                sql.append("obj_user.[company.email] as emailAddress, ");

                // Ownership here comes from a user.device.generic.type entry on the tenant, keyed
                // on obj_device.id_tenant, so all devices of a tenant report the same value. The
                // other detail hints read a per-device generic.type instead.
                sql.append(
                        "(select kvp_tenant.value from kvp_tenant where kvp_tenant.id_key = (select id from key_definition where name = 'user.device.generic.type') and kvp_tenant.id_tenant = obj_device.id_tenant) ")
                   .append("as deviceOwnership ");

                sql.append("from obj_user ");

                sql.append("join obj_device on obj_device.orphaned = 0 and ")
                  .append("obj_device.id in (select id_device FROM n2n_user_device where id_user = obj_user.id and orphaned = 0) ");

                // The OS and OS family joins drop devices missing those definitions, although no
                // column from either table is selected.
                sql.append("join def_devicehw on obj_device.id_devicehw = def_devicehw.id ");
                sql.append("join def_deviceos on def_deviceos.id = obj_device.id_deviceos ");
                sql.append("join def_deviceosfamily on def_deviceosfamily.id = def_deviceos.id_deviceosfamily ");

                // The same orphan checks and three-way activation-state filter as the other detail
                // hints; a device without an activation.state entry is excluded.
                sql.append("where obj_user.orphaned = 0 and obj_device.orphaned = 0 ");
                sql.append("and ((");
                sql.append(
                          "select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'activated' or ");
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'untrusted' or ");
                sql.append(
                        "(select kvp_device.value from kvp_device where kvp_device.id_key = (select id from key_definition where name = 'activation.state') and kvp_device.id_device = obj_device.id) ")
                   .append("= 'reactivatepending')");

                return sql.toString();
            }
        };
    }

}
