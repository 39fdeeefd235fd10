/*
 * Stand-in for ilog.licensing.JlmKeySource (licensing library, not available): the type of the holders of license keys.
 */
package ilog.licensing;

interface JlmKeySource {
}
