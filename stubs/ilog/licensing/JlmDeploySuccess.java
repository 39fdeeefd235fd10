/*
 * Stand-in for ilog.licensing.JlmDeploySuccess (licensing library, not available): a successful check of the keys deployed with a registered application.
 */
package ilog.licensing;

import java.util.Collections;

class JlmDeploySuccess extends JlmSuccess {
    JlmDeploySuccess(String applicationName, Jlm2 keys) {
        super(Integer.MAX_VALUE, Integer.MAX_VALUE, Collections.singletonList(applicationName), false, keys, true);
    }
}
