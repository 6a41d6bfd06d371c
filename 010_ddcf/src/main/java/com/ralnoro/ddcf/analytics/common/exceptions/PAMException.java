package com.ralnoro.ddcf.analytics.common.exceptions;

import com.ralnoro.ddcf.analytics.common.util.PAMConst;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Exception to be thrown to API caller. This Exception should be the same object
 * that the application throws back, and should not be newly instantiated in order to 
 * maintain the original message/cause
 */
public class PAMException extends Exception
{
    private static final long serialVersionUID = 1L;
    private PAMExceptionCode code = null;
    /**
     * This is separate from the cause held by Throwable. The code-only constructors point it at
     * this exception itself, and getRootCause and getDetailedStacktrace read it when Throwable's
     * cause is null.
     */
    private Throwable cause = null;
    private List<Object> messageParameters = null;
    private List<Object> additionalData = null;

    private int  exceptionType= PAMConst.EXCEPTION_TYPE_ERROR;

    /**
     * Constructor
     * @param message (String)
     */
    public PAMException(String message)
    {
        super(message);
    }
   /**
     * Constructor
     * @param cause (Throwable)
     */
    public PAMException(Throwable cause)
    {
        super(cause);
    }
    /**
     * Constructor
     * 
     * @param code     - exception code
     * @param message  - message text
     */
    public PAMException(PAMExceptionCode code, String message)
    {
        super(message);
        this.code = code;
        this.cause = this;
    }
     /**
     * Constructor
     * @param message (String)
     * @param throwable (Throwable)
     */
    public PAMException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
     /**
     * Constructor
     * @param pamExceptionCode (PAMExceptionCode)
     * @param message (String)
     * @param throwable (Throwable) inner exception
     */
    public PAMException(PAMExceptionCode pamExceptionCode, String message, Throwable throwable)
    {
        // The throwable goes only into this field, not into super. getCause() therefore returns
        // null for this instance, and the chain walks start from the field.
        super(message);
        this.code = pamExceptionCode;
        this.cause = throwable;
    }
    
    
    /**
     * Constructor
     * @param pamExceptionCode (PAMExceptionCode)
     * @param throwable (Throwable)
     */
    public PAMException(PAMExceptionCode pamExceptionCode, Throwable throwable)
    {
        super(throwable);
        this.code = pamExceptionCode;
        this.cause = this;
    }
    
    public PAMException(PAMExceptionCode pamExceptionCode)
    {
        super();
        this.code = pamExceptionCode;
        this.cause = this;
    }

    public PAMExceptionCode getExceptionCode()
    {
        return this.code;
    }

    public void setExceptionCode(PAMExceptionCode value)
    {
        this.code = value;
    }
    
    /**
     * Prints each throwable in the chain. It starts at getCause() or, if that is null, at the
     * cause field, which for a code-only instance is this exception itself.
     */
    public String getDetailedStacktrace()
    {
        Throwable reason = getCause();
        if (reason == null)
            reason = cause;

        // Print the stack trace of each throwable in the cause chain
        Throwable t = reason;
        StringWriter w = new StringWriter();
        PrintWriter p = new PrintWriter(w);
        while (t != null)
        {
            reason.printStackTrace(p);
            t = t.getCause();
            if (t != null)
                reason = t;
        }
       return w.getBuffer().toString();
    }
    
    /**
     * Static form for any throwable. It starts from ex's cause, or from ex itself when there is
     * none. ex must not be null.
     */
    public static String getDetailedStackTrace( Throwable ex )
    {
        Throwable reason = ex.getCause();
        if (reason == null)
            reason = ex;

        // Print the stack trace of each throwable in the cause chain
        Throwable t = reason;
        StringWriter w = new StringWriter();
        PrintWriter p = new PrintWriter(w);
        while (t != null)
        {
            reason.printStackTrace(p);
            t = t.getCause();
            if (t != null)
                reason = t;
        }
       return w.getBuffer().toString();
    }
    

    /**
     * Returns the last throwable in the chain that begins at the cause field, or at getCause()
     * when the field is null. Falls back to this exception when neither is set.
     */
    public Throwable getRootCause()
    {
        Throwable cause = this.cause;
        if(cause == null) cause = this.getCause();
        
        Throwable t = cause;
        while (t != null)
        {
            t = t.getCause();
            if (t != null)
                cause = t;
        }

        if (cause == null)
            cause = this;

        return cause;
    }

    /**
     * Matches on the exact class only, so subclasses of c do not match. Returns null when t is
     * null or nothing matches.
     */
    public static Throwable stackContains(Throwable t, Class c)
    {
        for (Throwable te = t; te != null; te = te.getCause())
        {
            if (te.getClass() == c)
                return te;
        }
        return null;

    }

    /**
     * If any Exception in the cause tree is already of type PAMException, this exception is
     * thrown if the exception code is not null.  If not, exCode is applied to it, and then
     * thrown.
     * 
     * @param exCode    
     * @param e
     * @throws PAMException
     */
    public static void validateAndThrowPAMException( Exception e,
                                                     PAMExceptionCode exCode,
                                                     Object... additionalParameters )
        throws PAMException
    {
        // The walk keeps the deepest PAMException with a non-null code. If none in the chain has a
        // code, the outermost PAMException found is used.
        PAMException ex = null;

        Throwable cause = e;
        while( cause != null)
        {
            if( cause instanceof PAMException)
            {
                PAMException pex_cause = (PAMException) cause;
                if( ex == null || pex_cause.getExceptionCode() != null )
                    ex = pex_cause;
            }
            // Stops on a throwable that names itself as its cause, which would otherwise loop
            // forever.
            if( cause.getCause() == cause)
                break;
            cause = cause.getCause();
        }
    
        if( ex != null )
        {
            PAMExceptionCode existingExCode = ex.getExceptionCode();
            // If no exception code from the nested exceptions, use the current one.
            if(existingExCode == null)
                ex.setExceptionCode( exCode);
            
            // Extra parameters are added only when the reused exception has no additional data
            // yet, so data attached at an inner level is never mixed with these.
            if(ex.getAdditionalData() == null && additionalParameters.length > 0)
                for(Object data : additionalParameters)
                    ex.appendAdditionalData( data);
            throw ex;
        }
        // No PAMException was found in the chain, so e is wrapped with exCode and kept as
        // Throwable's cause.
        PAMException exNew = new PAMException( exCode, e);
        if(additionalParameters.length> 0) 
            for(Object data : additionalParameters)
                exNew.appendAdditionalData( data);
        throw exNew;
    }

    /**
     * Sets an optional list of messageParameter for the Exception code message
     * @param messageParameters (List) of data elements
     */
    public void setMessageParameters(List<Object> messageParameters)
    {
        this.messageParameters = messageParameters;
    }
    /**
     * Gets an optional list of messageParameter for the Exception code message
     * @return (List) of data elements
     */
    public List<Object> getMessageParameters()
    {
        return messageParameters;
    }
    /**
     * Sets an optional Exception type code
     * @param exceptionType (int)  type
     */
    public void setExceptionType(int exceptionType)
    {
        this.exceptionType = exceptionType;
    }
    /**
     * Gets an optional Exception type code
     * @return (int) type 
     */
    public int getExceptionType()
    {
        return exceptionType;
    }

    /**
     * Sets an optional list of additional data elements.
     * 
     * @param additionalData (List) of Object
     */
    public void setAdditionalData(List<Object> additionalData)
    {
        this.additionalData = additionalData;
    }
    /**
     * An optional list to get other useful existing data 
     * @return (List) of Object
     */
    public List<Object> getAdditionalData()
    {
        return additionalData;
    }

    /**
     * Append an optional additional data element
     * @param data - data element
     */
    public void appendAdditionalData( Object data)
    {
        // The list is created on first append, so getAdditionalData returns null until something
        // is added.
        if( additionalData == null)
            additionalData = new ArrayList<Object>();
        additionalData.add( data);
    }

}
