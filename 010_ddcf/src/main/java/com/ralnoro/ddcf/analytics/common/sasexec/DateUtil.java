package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.text.SASDateTimeFormat;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 *    Support for converting dates for SAS proxy use.
 */
public class DateUtil
{
    /**
     * Find the date time value in SAS date time seconds format and 
     * convert it to Java.util.Date format
     * @param rs (ResultSet)
     * @param columnIdx (int) index into the data stream
     * @return (Date) Java date converted from SAS date time seconds
     * @throws IllegalArgumentException for unexpected type in date column
     */
    public static Date getDateColumnValue( ResultSet rs,
                                           int columnIdx)
    throws SQLException
    {
        Date foundValue = null;
        try
        {
            // JDBC getDouble returns 0 for SQL NULL, and the conversion maps 0 to null, so an
            // empty column yields null rather than a date.
            double sasDateTime = rs.getDouble( columnIdx);
            foundValue = toJavaDateTime( sasDateTime);
        }
        catch(Exception e)
        {
            // getDouble failed, so the column is read again as an object and only null or a Date
            // is accepted. Any other type throws IllegalArgumentException, and a failing getObject
            // throws SQLException.
            Object testObj = rs.getObject( columnIdx);
            foundValue = handleGetDateValueException( foundValue, testObj);
        }
        return foundValue;
    }

    /**
     * Same as the index form, but the column is addressed by name.
     */
    public static Date getDateColumnValue(ResultSet rs, String columnName)
    throws SQLException
    {
        Date foundValue = null;
        try 
        {
            double sasDateTime = rs.getDouble(columnName);
            foundValue = toJavaDateTime(sasDateTime);
        }
        catch(Exception e)
        {
            Object testObj = rs.getObject(columnName);
            foundValue = handleGetDateValueException(foundValue, testObj);
        }
        return foundValue;
    }
    /**
     * Find the date only value in SAS date format and 
     * convert it to Java.util.Date format
     * @param rs (ResultSet)
     * @param columnIdx (int) index into the data stream
     * @return (Date) Java date converted from SAS date
     * @throws IllegalArgumentException for unexpected type in date column
     */
    public static Date getDateOnlyColumnValue( ResultSet rs,
                                               int columnIdx)
    throws SQLException
    {
        Date foundValue = null;
        try
        {
            double sasDate = rs.getDouble( columnIdx);
            foundValue = toJavaDate( sasDate);
        }
        catch(Exception e)
        {
            Object testObj = rs.getObject( columnIdx);
            foundValue = handleGetDateValueException( foundValue, testObj);
        }
        return foundValue;
    }

    /**
     * Same as the index form, but the column is addressed by name.
     */
    public static Date getDateOnlyColumnValue(ResultSet rs, String columnName)
    throws SQLException
    {
        Date foundValue = null;
        try 
        {
            double sasDate = rs.getDouble(columnName);
            foundValue = toJavaDate(sasDate);
        }
        catch(Exception e)
        {
            Object testObj = rs.getObject(columnName);
            foundValue = handleGetDateValueException(foundValue, testObj);
        }
        return foundValue;
    }

    /**
     * conversion from a SAS date time to Java Date
     * @param sasDateTime (double)
     * @return (Date) java.util.Date
     * @see SASDateTimeFormat#SASDateTimeToJavaDate
     */
    private static Date toJavaDateTime( double sasDateTime)
    {
        Date result = null;
        // Zero is treated as missing, so a stored value of exactly 0, the start of 1 January 1960,
        // also comes back as null.
        if(sasDateTime != 0)
        {
            // The input counts seconds from the SAS epoch of 1 January 1960, so 86400 is the start
            // of 2 January 1960.
            long javaDateTime = SASDateTimeFormat.SASDateTimeToJavaDate( sasDateTime);
            result = new Date( javaDateTime);
        }
        return result;
    }

    /**
     * @param foundValue (Date)
     * @param testObj (Object) unknown object type for SAS date value
     * @return (Date) null for null value, Date itself for Date type, else a new IllegalArgumentException is thrown
     */
    private static Date handleGetDateValueException( Date foundValue,
                                                    Object testObj)
    {
        // The incoming foundValue is replaced in every branch that returns.
        if(testObj == null)
            foundValue = null;
        else if( testObj instanceof Date)
            foundValue = (Date) testObj;
        else
            throw new IllegalArgumentException( "Found unknown value type for date column: " + testObj);
        return foundValue;
    }

    /** 
     * conversion from a SAS date to Java Date
     * @param sasDate (double)
     * @return (Date) java.util.Date
     * @see SASDateTimeFormat#SASDateToJavaDate
     */
    private static Date toJavaDate( double sasDate)
    {
        Date result = null;
        // Zero means missing here too, so the SAS epoch day itself returns null.
        if(sasDate != 0)
        {
            // The input counts days from 1 January 1960, so 1 is 2 January 1960.
            long javaDate = SASDateTimeFormat.SASDateToJavaDate( sasDate);
            result = new Date( javaDate);
        }
        return result;
    }
}
