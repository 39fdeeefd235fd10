/*
 * Stand-in for ilog.licensing.JlmResult (licensing library, not available): the answer of a license check.
 */
package ilog.licensing;

abstract class JlmResult {
    public abstract String getMessage();
}
