package hk.com.symevel.feed.toolkit;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**************************************************************
 * Provide methods for debugging
 **************************************************************/
public class RKDebug {

	private static boolean m_isDebug = false;
	private static PrintWriter g_printLogger = null;
	private static PrintStream g_errLogger = null;
	private static SimpleDateFormat g_dateFormat = null;
	/**
	 * Shared by all callers; every user is synchronized and resets its length to 0 first.
	 */
	private static StringBuffer g_strBuff = new StringBuffer();
	/**
	 * Required by the format call; the field position it reports is not used.
	 */
	private static FieldPosition fp = new FieldPosition(0);
	/**
	 * Default limit in bytes: 99,000,000 is about 94.4 MiB.
	 */
	private static long m_logMaxSize = 99000000;
	private static String logFileName = "sys.log";
	private static boolean isSystemOut = true;
	private static FileOutputStream fos = null;

	static {
		try {
			g_dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		} catch (Exception ex) {// do nothing
		}

		// Every two minutes: if the log file is larger than m_logMaxSize it is deleted, not kept,
		// and reopened empty; otherwise it is reopened in append mode, which also picks up a name
		// set by setFileName.
		Thread thd = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						// length() is 0 for a missing file, so a deleted file is simply created
						// again by open.
						File tmpFile = new File(logFileName);
						if (tmpFile.length() > m_logMaxSize) {
							closeDel(tmpFile);
							RKDebug.open();
							RKDebug.warning(null, "log file name : "
									+ logFileName + ", max size : "
									+ m_logMaxSize);
						} else {
							RKDebug.open();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// do it again
					try {
						Thread.sleep(2 * 60000); // 2 minutes
					} catch (InterruptedException e) {
						// do nothing
					}
				}
			}
		});

		// Daemon, so this endless loop never keeps the JVM running.
		thd.setDaemon(true);
		thd.setPriority(Thread.MIN_PRIORITY);
		thd.start();
	}

	/**************************************************************
	 * The filename
	 * 
	 * @param filename
	 *            The filename
	 **************************************************************/
	public static void setFileName(String filename) {
		logFileName = filename;
	}

	/**************************************************************
	 * The maximum size of log file in byte
	 * 
	 * @param maxSize
	 *            The maximum size
	 **************************************************************/
	public static synchronized void setLogMaxSize(long maxSize) {
		m_logMaxSize = maxSize;
	}

	/**************************************************************
	 * To enable or disable system out
	 * 
	 * @param isEnable
	 *            true or false
	 **************************************************************/
	public static void setSystemOut(boolean isEnable) {
		isSystemOut = isEnable;
	}

	/**************************************************************
	 * Open file
	 **************************************************************/
	synchronized private static void open() {
		close();
		try {
			// Two separate append streams on the same file: one replaces System.err so stack
			// traces land in the log, the other backs g_printLogger and the raw byte output.
			g_errLogger = new PrintStream(new FileOutputStream(logFileName,
					true), true);
			fos = new FileOutputStream(logFileName, true);
			g_printLogger = new PrintWriter(fos, true);
			setSystemErr(g_errLogger);
			setPrintLogger(g_printLogger);
		}

		catch (Exception ex) {
			// After a failed open all streams are closed again, so the next output call retries.
			ex.printStackTrace();
			close();
		}
	}

	synchronized private static void closeDel(File file) {
		// Closes the streams first so none keeps writing to the deleted file.
		close();
		try {
			file.delete();
		} catch (Exception ex) {
			// do nothing
		}
	}

	/**************************************************************
	 * Close file handler
	 **************************************************************/
	synchronized private static void close() {
		// Each close has its own try so one failure still lets the rest close; the nulls make the
		// next output reopen, and System.err keeps the closed stream until then.
		try {
			if (g_errLogger != null)
				g_errLogger.close();
		} catch (Exception ex) {// do nothing
		}
		try {
			if (g_printLogger != null)
				g_printLogger.close();
		} catch (Exception ex) {// do nothing
		}
		try {
			if (fos != null)
				fos.close();
		} catch (Exception ex) {// do nothing
		}
		g_errLogger = null;
		g_printLogger = null;
		fos = null;
	}

	/**************************************************************
	 * Redirect system error
	 * 
	 * @param printer
	 *            PrintStream object
	 **************************************************************/
	synchronized private static void setSystemErr(PrintStream printer) {
		System.setErr(printer);
	}

	/**************************************************************
	 * Set printer
	 * 
	 * @param printer
	 *            PrintWriter obejct
	 **************************************************************/
	synchronized private static void setPrintLogger(PrintWriter printer) {
		g_printLogger = printer;
	}

	/**************************************************************
	 * Print exception
	 * 
	 * @param ex
	 *            Exception object
	 **************************************************************/
	synchronized public static void exception(Exception ex) {
		if (ex == null)
			return;
		// Routed through warning, so traces get the timestamp prefix and are logged whether or not
		// debug is on.
		StringWriter strWrite = new StringWriter();
		ex.printStackTrace(new PrintWriter(strWrite, true));
		warning(null, strWrite.toString());
	}

	/**************************************************************
	 * Output the debug message to the log
	 * 
	 * @param obj
	 *            The object whose class name is logged, format:
	 *            [object.getClass().getName()] [message]
	 * @param message
	 *            output message
	 **************************************************************/
	synchronized public static void debug(Object obj, String message) {
		// Debug lines appear only after setDebug(true); warning always writes.
		if (m_isDebug) {
			g_strBuff.setLength(0);
			output(toTimeObjLog(obj, message, g_strBuff).toString());
		}
	}

	synchronized public static void debug(String message) {
		if (m_isDebug) {
			g_strBuff.setLength(0);
			output(toTimeObjLog(null, message, g_strBuff).toString());
		}
	}

	/**************************************************************
	 * Output the warning message to the log
	 * 
	 * @param object
	 *            The object whose class name is logged, format:
	 *            [class name] [message]
	 * @param message
	 *            output message
	 **************************************************************/
	synchronized public static void warning(Object object, String message) {
		g_strBuff.setLength(0);
		output(toTimeObjLog(object, message, g_strBuff).toString());
	}

	/**************************************************************
	 * Get m_isDebug
	 * 
	 * @return m_isDebug
	 **************************************************************/
	public static boolean isDebug() {
		return m_isDebug;
	}

	/**************************************************************
	 * Set m_isDebug
	 * 
	 * @param isDebug
	 **************************************************************/
	synchronized public static void setDebug(boolean isDebug) {
		m_isDebug = isDebug;
	}

	/**************************************************************
	 * Output the message to the log without a line break
	 * 
	 * @param message
	 *            output message
	 **************************************************************/
	synchronized public static void outputcurp(String message) {
		// print adds no line break and PrintWriter autoflush fires only on println, so this text
		// may stay buffered until the next println.
		try {
			// Reopens lazily when either stream is missing, for example after a failed write
			// closed them.
			if (g_printLogger == null || g_errLogger == null)
				open();

			if (message != null) {
				if (g_printLogger != null)
					g_printLogger.print(message);
				if (isSystemOut)
					System.out.print(message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			close();
		}
	}

	/**************************************************************
	 * Output the message to the log
	 * 
	 * @param message
	 *            output message
	 **************************************************************/
	synchronized public static void output(String message) {
		try {
			if (g_printLogger == null || g_errLogger == null)
				open();

			if (message != null) {
				if (g_printLogger != null)
					g_printLogger.println(message);
				if (isSystemOut)
					System.out.println(message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			close();
		}
	}

	/**************************************************************
	 * Output the raw bytes to the log
	 * 
	 * @param message
	 *            output message
	 **************************************************************/
	synchronized public static void output(byte[] message) {
		try {
			if (g_printLogger == null || g_errLogger == null)
				open();

			if (message != null) {
				// Bytes go to fos directly, bypassing g_printLogger, and are flushed at once.
				if (fos != null) {
					fos.write(message);
					fos.flush();
				}
				if (isSystemOut) {
					System.out.write(message);
					System.out.flush();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			close();
		}
	}

	/**************************************************************
	 * Output the warning byte array to the log
	 * 
	 * @param object
	 *            The object whose class name is logged, format:
	 *            [class name] [message]
	 * @param message
	 *            output message
	 **************************************************************/
	synchronized public static void warning(Object object, byte[] message) {
		g_strBuff.setLength(0);
		output(toTimeObjLog(object, message, g_strBuff));
	}

	/**************************************************************
	 * Covert parameters to byte array
	 * 
	 * @param object
	 *            The object whose class name is logged
	 * @param message
	 *            output message
	 * @param strBuff
	 *            The storage buffer
	 * @return byte array
	 **************************************************************/
	private static byte[] toTimeObjLog(Object object, byte[] message,
			StringBuffer strBuff) {

		// Line layout: timestamp|class name| then the raw bytes, with no line break added; without
		// an object it is timestamp| only.
		if (g_dateFormat != null)
			g_dateFormat.format(new Date(), strBuff, fp);
		if (object != null)
			strBuff.append('|').append(object.getClass().getName());
		strBuff.append('|');

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dataOut = new DataOutputStream(baos);
		try {
			// writeBytes keeps only the low eight bits of each char of the prefix.
			dataOut.writeBytes(strBuff.toString());
			dataOut.write(message);
			dataOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**************************************************************
	 * Covert parameters to string
	 * 
	 * @param object
	 *            The object whose class name is logged
	 * @param message
	 *            output message
	 * @param strBuff
	 *            The storage buffer
	 * @return string
	 **************************************************************/
	private static StringBuffer toTimeObjLog(Object object, String message,
			StringBuffer strBuff) {

		if (g_dateFormat != null)
			g_dateFormat.format(new Date(), strBuff, fp);
		if (object != null)
			strBuff.append('|').append(object.getClass().getName());
		// Result reads timestamp|class name|message, or timestamp|message when object is null; a
		// null message appends the text null.
		strBuff.append('|').append(message);
		return strBuff;
	}

	public static void main(String[] args) {
		// The warning without a line break, the raw bytes and the closing text together form one
		// log line, repeated every second.
		byte[] data = "How are you".getBytes();
		while (true) {

			warning(null, "[CALLDBF_CHANNEL][SUCCESS]pagemsg=[".getBytes());
			output(data);
			output("], pageNo=1");

			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				// do nothing
			}
		}
	}
}
