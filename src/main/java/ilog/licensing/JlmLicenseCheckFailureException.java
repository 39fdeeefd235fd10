package ilog.licensing;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Exception thrown by the license manager if license checking fails.
 */
public class JlmLicenseCheckFailureException extends UnsupportedOperationException {
    /**
     * The messages contained in the exception.
     */
    private String[] messages;

    /**
     * Get all messages contained in the exception.
     *
     * @return An array containing all messages.
     */
    public String[] getAllMessages() {
        return this.messages;
    }

    /**
     * Create exception.
     */
    public JlmLicenseCheckFailureException() { 
        super(); 
        this.messages = new String[] { "" };
        trimStackTrace();
    }

    /**
     * Create exception with message.
     *
     * @param msg message
     */
    public JlmLicenseCheckFailureException(String msg) {
        super(msg);
        this.messages = new String[] { msg };
        trimStackTrace();
    }

    /**
     * Create exception with messages.
     *
     * @param msgs messages
     */
    public JlmLicenseCheckFailureException(String[] msgs) { 
        super(msgs[0]); 
        this.messages = msgs;
        trimStackTrace();
    }

    /**
     * Drop the leading "ilog." frames from the stack trace, keeping the last of them.
     */
    private void trimStackTrace() {
        try {
            Method getter = getClass().getMethod("getStackTrace");
            Class fieldTypeClass = getter.getReturnType(); // StackTraceElement[]
            Method setter = getClass().getMethod("setStackTrace", fieldTypeClass);
            Class elementTypeClass = fieldTypeClass.getComponentType(); // StackTraceElement
            Method getClassName = elementTypeClass.getMethod("getClassName");
            
            Object[] trace = (Object[]) getter.invoke(this);
            int offset = 0;
            while (offset < trace.length &&
                   ((String) getClassName.invoke(trace[offset])).startsWith("ilog.")) {
                offset += 1;
            }
            if (offset < trace.length) {
                offset -= 1;
            }
            if (offset > 0) {
                Object[] newTrace = (Object[]) Array.newInstance(elementTypeClass, trace.length - offset);
                System.arraycopy(trace, offset, newTrace, 0, trace.length - offset);
                setter.invoke(this, new Object[] { newTrace });
            }
        } catch (NoSuchMethodException e) {
            // Ignore it, no stack trace to change
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.getTargetException().printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
