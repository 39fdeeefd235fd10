/*
 * Holds two renderer codes and a startup step that registers the application with the ILOG library
 * once per run.
 */
package lordeTor.candle.graph;

import ilog.views.util.IlvProductUtil;

public class RENDERER {
    
    public static final int HLOC = 4;
    public static final int CANDLE = 5;
    
    private static boolean isInit = false;
    public static void startupILog(){
        if(isInit){
            return;
        }
        synchronized(RENDERER.class){
            // Rechecked under the lock so two racing callers register only once.
            if(isInit){
                return;
            }
            isInit = true;
            System.out.println("Candle v.1002020900");
            IlvProductUtil.registerApplication("tq.jar");
        }
    }
}
