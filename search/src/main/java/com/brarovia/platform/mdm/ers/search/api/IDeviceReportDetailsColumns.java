/*
 * Declares the columns every device details report shares and a base row type with matching
 * getters and setters. The details column interfaces extend this one to inherit these constants,
 * and their row types extend IDeviceReportDetails, so each details row serializes these keys plus
 * its own. Each @JsonProperty key equals the name string of its column constant, and a field's
 * getter and setter carry the same key so serialization and deserialization agree.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This holds the column names that are common to all the details reports.
 */
public interface IDeviceReportDetailsColumns {

    /**
     * Built with a fifth constructor argument, false, unlike every other column in these reports,
     * which use the four-argument form.
     */
    IColumnAttributes<String> USER_ID = new ColumnAttributes<String>("userid", true, true, true, false);
    IColumnAttributes<String> DISPLAY_NAME = new ColumnAttributes<String>("displayname", true, true, true);
    IColumnAttributes<String> DEVICE_MODEL = new ColumnAttributes<String>("devicemodel", true, true, true);
    IColumnAttributes<String> EMAIL_ADDRESS = new ColumnAttributes<String>("emailaddress", true, true, true);
    IColumnAttributes<String> PHONE_NUMBER = new ColumnAttributes<String>("phonenumber", true, true, true);
    IColumnAttributes<String> SOFTWARE_VERSION = new ColumnAttributes<String>("softwareversion", true, true, true);
    /**
     * Long matches what both date formatters return: epoch milliseconds, or null for SQL NULL or a
     * stored epoch value.
     */
    IColumnAttributes<Long> LAST_CONTACTDATE = new ColumnAttributes<Long>("lastcontactdate", true, true, true);
    IColumnAttributes<String> DEVICE_OWNERSHIP = new ColumnAttributes<String>("deviceownership", true, true, true);

    public interface IDeviceReportDetails {

        @JsonProperty("userid")
        public String getUserId();

        @JsonProperty("userid")
        public void setUserId( String userId );

        @JsonProperty("displayname")
        public String getDisplayName();

        @JsonProperty("displayname")
        public void setDisplayName( String displayName );

        @JsonProperty("devicemodel")
        public String getDeviceModel();

        @JsonProperty("devicemodel")
        public void setDeviceModel( String deviceModel );

        @JsonProperty("emailaddress")
        public String getEmailAddress();

        @JsonProperty("emailaddress")
        public void setEmailAddress( String emailAddress );

        @JsonProperty("phonenumber")
        public String getPhoneNumber();

        @JsonProperty("phonenumber")
        public void setPhoneNumber( String phoneNumber );

        @JsonProperty("softwareversion")
        public String getSoftwareVersion();

        @JsonProperty("softwareversion")
        public void setSoftwareVersion( String softwareVersion );

        /**
         * Boxed so the null a date formatter returns can be stored as is.
         */
        @JsonProperty("lastcontactdate")
        public Long getLastContactDate();

        @JsonProperty("lastcontactdate")
        public void setLastContactDate( Long lastContactDate );
        
        @JsonProperty("deviceownership")
        public String getDeviceOwnership();
        
        @JsonProperty("deviceownership")
        public void setDeviceOwnership( String deviceOwnership );

    }

}
