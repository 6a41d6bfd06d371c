package com.ralnoro.ddcf.analytics.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds copy names by appending " - <suffix>" to a name, or by adding or incrementing a trailing
 * " (n)" on a name that already carries the suffix.
 */
public class AutoNameGenerator
{
    private static final String BEGIN_PARAN = " (";
    private static final String END_PARAN = ")";
            
    /***
     * Regular expression for the separator and suffix 
     * So example for  - 
     *  Prefix - Copy
     *  regular expression - \s[-]\sCopy
     *      matches " - Copy"
     */
    private String nameGeneratorPrefixRegex;
    
    /***
     * Regular expression for copy number 1 includes prefix to match 
     * So example for  - 
     *  Prefix - Copy
     *  name chosen to create copy from - Filter2
     *  copy number generated - Filter2 - Copy
     *  regular expression - (\s[-]\sCopy)$
     *      will match only if name ends with - " - Copy"
     */
    private String firstGeneratedNameRegex;
    
    /***
     * regular expression to match names of copy number 2 and greater to generate next copy name
     * So example for  - 
     *  Prefix - Copy
     *  name chosen to create copy from - Filter2 - Copy (2)
     *  copy number generated - Filter2 - Copy (3)
     *  regular expression - (\s[-]\sCopy(\s\()(\d+)(\)))$
     *      will match only if name ends with: 
     *          - " - Copy (DIGIT)"
     *      where 
     *          - DIGIT is a number with one or more digits.
     */
    private String secondAndSubsequentGeneratedNameRegex;
    
    /***
     * Maximum length of a generated name
     */
    private int generatedNameMaxLength = 120;

    public int getGeneratedNameMaxLength()
    {
        return generatedNameMaxLength;
    }

    /**
     * This value is not validated. A value smaller than the suffix plus its separators makes the
     * cutoff negative, and substring then throws for any name longer than that cutoff.
     */
    public void setGeneratedNameMaxLength(int generatedNameMaxLength)
    {
        this.generatedNameMaxLength = generatedNameMaxLength;
    }

    /***
     * Maximum allowed length of the name part that precedes the generated
     * " - <SUFFIX>" and copy serial number.
     * 
     */
    private int generatedNameLengthCutoff;
    
    private String suffix;
    
    /***
     * default constructor
     * 
     * Recommend configuring the suffix immediately after default constructor using
     * setSufix(String)
     */
    public AutoNameGenerator()
    {
    }
    
    /***
     * Configures the regular expressions to generate copy names of the form -
     * First copy: <FROM_NAME> - <SUFFIX> e.g. ComputeManager - Copy when SUFFIX is copy 
     * Subsequent copies: <FROM_NAME> - <SUFFIX> (1) e.g. ComputeManager - Copy (1)
     * 
     * 
     * @param suffix
     */
    public AutoNameGenerator(String suffix)
    {
        this.suffix = suffix;
        
        // The suffix goes into the pattern unescaped, so any regular-expression characters in it
        // are read as pattern syntax.
        this.nameGeneratorPrefixRegex = "\\s[-]\\s" + suffix;
        
        this.firstGeneratedNameRegex = "(" + nameGeneratorPrefixRegex + ")$";
        
        // Groups: 1 is the whole tail, 2 is " (", 3 is the digits and 4 is ")".
        // generateUniqueNameUsingRegularExpression reads group 3, so keep this numbering.
        this.secondAndSubsequentGeneratedNameRegex = "(" + nameGeneratorPrefixRegex
            + "(" + "\\s\\(" + ")" + "(\\d+)" + "(" + "\\)" + ")"
            + ")" + "$";
    }
    
    /***
     * Sets the suffix used to create copy names of the form - <FROM_NAME> - <SUFFIX>
     * 
     * @param suffix suffix used to create copy names
     */
    public void setSufix(String suffix) {
        this.suffix = suffix;
        
        // Must build the same patterns as the constructor, because either one may be the only
        // configuration step.
        this.nameGeneratorPrefixRegex = "\\s[-]\\s" + suffix;
        
        this.firstGeneratedNameRegex = "(" + nameGeneratorPrefixRegex + ")$";
        
        this.secondAndSubsequentGeneratedNameRegex = "(" + nameGeneratorPrefixRegex
            + "(" + "\\s\\(" + ")" + "(\\d+)" + "(" + "\\)" + ")"
            + ")" + "$";        
    }
    
    /***
     * returns the suffix used to create copy names of the form - <FROM_NAME> - <SUFFIX>
     * 
     * @return suffix used to create copy names
     */
    public String getSufix() {
        return suffix;
    }
    
    /***
     * Main API
     * 
     * Examples-
     * 
     * 1. Test Name2 returns Test Name2 - Copy
     * 2. Test Name2 - Restore returns Test Name2 - Restore (1)
     * 3. Test Name2 - Copy (6) returns Test Name2 - Copy (7)
     * The name part is truncated if the result would exceed the maximum length.
     *  
     * 
     * @param inputName a name
     * @return a name that's unique to this one
     * @throws Exception
     */    
    public String generateUniqueNameUsingRegularExpression(String inputName) 
          throws Exception
    {
        String generatedName = "";
        int nextNo = 0;
        
        // After the default constructor these patterns are null until setSufix is called, and
        // Pattern.compile then throws NullPointerException.
        Pattern firstCopy = Pattern.compile(this.firstGeneratedNameRegex);
        Pattern otherCopies = Pattern.compile(this.secondAndSubsequentGeneratedNameRegex);

        Matcher firstCopyMarcher = firstCopy.matcher(inputName);
        Matcher otherCopiesMarcher = otherCopies.matcher(inputName);    
        
        // Both patterns are anchored at the end. "X - Copy (2)" fails the first-copy test, so the
        // order of the two checks does not change the result.
        if (firstCopyMarcher.find())
        {
            // The name ends with " - <SUFFIX>": generate copy number 1,
            // reserving one digit for it.
            inputName = inputName.substring(0, firstCopyMarcher.start());
            generatedName = truncateDataSelectionName(inputName,1) + " - " + suffix + BEGIN_PARAN + 
                String.valueOf(++nextNo) + END_PARAN;
        }
        else
        if (otherCopiesMarcher.find())
        {
            // A digit run too large for an int makes Integer.valueOf throw NumberFormatException.
            nextNo = Integer.valueOf(otherCopiesMarcher.group(3));
                        
            // Drops the " - <suffix> (n)" tail so it can be rebuilt with n+1. For example, "Test
            // Name2 - Copy (6)" becomes "Test Name2", then "Test Name2 - Copy (7)".
            inputName = inputName.substring(0, otherCopiesMarcher.start());

            // This is the Nth copy, reserve space for the
            // digits of the next copy number.
            generatedName = truncateDataSelectionName(inputName,String.valueOf(nextNo + 1).length()) 
                + " - " + suffix +  BEGIN_PARAN +  String.valueOf(++nextNo) + END_PARAN;            
        }
        else
        {
            // The name has no suffix yet, so the suffix is added once with no number.
            generatedName = truncateDataSelectionName(inputName, 0) + " - " + suffix;            
        }

        return generatedName;
    }
    
    /***
     * shortens the name so that the generated name fits the maximum length
     * 
     * 
     * @param dsdName
     * @param padForSubsequentCopy
     * @return shortened name
     */
    private String truncateDataSelectionName(String dsdName, int padForSubsequentCopy)
    {
        String truncatedName = dsdName;
        
        // reserve space for " - " + suffix
        generatedNameLengthCutoff = generatedNameMaxLength - (suffix.length() + " - ".length());
        
        if(padForSubsequentCopy > 0)
        {
            // reserve space for serial number enclosed by parethesis. 
            generatedNameLengthCutoff = generatedNameLengthCutoff - padForSubsequentCopy - "( )".length();
        }
            
        // Names at or under the cutoff are returned unchanged.
        if(dsdName.length() > generatedNameLengthCutoff)
        {
            truncatedName = dsdName.substring(0, generatedNameLengthCutoff);
        }
        return truncatedName;
    }
}
