/*
 * Keeps one lazily created connection to a login agent, used to request minute chart data and to
 * receive replies and user profiles. connect stores the target, stops any earlier handler, asks
 * for a login and password in dialogs, builds a Handler whose handle method routes incoming
 * messages, and starts it only when the status is CONNECTED. reqMessage and send then go through
 * that handler, and setDataReceiveListence must be called before replies arrive because the
 * listener is called without a null check.
 */
package lordeTor.candle.testpart;

import hk.com.symevel.chart.dto.minChart.access.AccessStockMinChart;
import hk.com.symevel.chart.dto.minChart.access.StockMinChartMessage;
import hk.com.symevel.feed.toolkit.RKDebug;
import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.Handler;
import hk.com.symevel.quot.typeimple.MessageReq;
import hk.com.symevel.quot.typeimple.MessageRes;
import hk.com.symevel.socketagent.AgentMessage;

import java.util.Hashtable;

import javax.swing.JOptionPane;

import lordeTor.UserProfile;

public class LoginAgentHandler {
    private static LoginAgentHandler loginAgentHandler;
    private String name = "";
    private int headId = 2;
    private String agentIP;
    private int agentPort;
    private Handler myHandler;
    /**
     * Counts logged sends; it is raised before sending, so the first logged message carries
     * sequence 1.
     */
    private int msgSeq = 0;
    private DataReceiveListener dataReceiveListener;

    private LoginAgentHandler() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LoginAgentHandler getInstance() {
        if (loginAgentHandler == null) {
            loginAgentHandler = new LoginAgentHandler();
        }
        return loginAgentHandler;
    }

    public static void main(String[] args) {
        LoginAgentHandler logonTest = LoginAgentHandler.getInstance();
        logonTest.connect(System.getProperty("agent.host", "203.0.113.246"), 9000, "news", 2);
    }

    public void setDataReceiveListence(DataReceiveListener dataReceiveListener) {
        this.dataReceiveListener = dataReceiveListener;
    }

    public void connect(String agentIP, int agentPort, String name, int headId) {

        RKDebug.warning(null, "connecting login agent ...");
        this.agentIP = agentIP;
        this.agentPort = agentPort;
        this.headId = headId;
        this.name = name;

        // A reconnect stops the previous handler before the new one replaces it.
        if (myHandler != null) {
            myHandler.handleStop();
        }

        String login =
            JOptionPane.showInputDialog("login name");
        String pass =
            JOptionPane.showInputDialog("password");
        // A cancelled dialog (null) or an empty entry falls back to a fixed login value; the
        // password below follows the same rule.
        if (login == null || login.length() == 0) {
            login = "LOGIN_PLACEHOLDER";
        }
        if (pass == null || pass.length() == 0) {
            pass = "PASSWORD_PLACEHOLDER";
        }
        myHandler =
                new Handler(agentIP, agentPort, login, pass, headId, 5, false) {
                    // Runs for every message from the agent; only replies and profiles are acted on.
                    public void handle(Message msg) {
                        /*
                         * Messages received from the login agent are dispatched to this method.
                         */
                        switch (msg.type) {
                        /*
                         * Reply: a message from the server.
                         */
                        case Message.REPLY:
                            // AgentMessage is tested before MessageRes, so each detail reaches at
                            // most one listener method; Strings, MessageReq and any other type are
                            // only logged.
                            if (msg.details instanceof AgentMessage) {
                                System.out.println("LoginAgentHandler -- Type.REPLY instanceof AgentMessage");
                                dataReceiveListener.receiveAgentMessage(msg);
                            } else {
                                if (msg.details instanceof MessageRes) {
                                    System.out.println("LoginAgentHandler -- connect() -- handler() -- Type.REPLY");
                                    dataReceiveListener.receive(msg);
                                } else {
                                    if (msg.details instanceof String) {
                                        RKDebug.warning(null, msg.details.toString());
                                    } else {
                                        if (msg.details instanceof MessageReq) {
                                            RKDebug.warning(null, "<system> server not exist");
                                        } else {
                                            RKDebug.warning(null, "<system> unknown message instance");
                                        }
                                    }
                                }
                            }
                            break;
                        // user profile
                        case Message.PROFILE:
                            System.out.println("User Profile received, restore now");
                            // Details that are not a Hashtable are ignored and the stored profiles
                            // stay as they were.
                            if (msg.details instanceof Hashtable) {
                                Hashtable userProfile = (Hashtable) msg.details;
                                UserProfile.setProfiles(userProfile);
                            }
                            break;
                        default:
                            break;
                        }
                    }
                };

        myHandler.connect();

        int newsSuccess = myHandler.connectStatus();

        // Only CONNECTED counts; the handler is started before its first send.
        if (newsSuccess == Handler.CONNECTED) {
            RKDebug.warning(null, "connection login agent successful.");

            myHandler.start();
            // The first message after start is sent with type PROFILE under the name given to
            // connect.
            myHandler.send(name, 2, Message.PROFILE, 1000, 0, "");
        } else {
            RKDebug.warning(null, "connection login agent failed.");
        }
    }


    public void reqMessage(String stockCode, int period, int monthIndex, long date) {
        AccessStockMinChart asmc = new AccessStockMinChart();

        // create is called before the setters; the filled access object is then wrapped in a
        // StockMinChartMessage and an AgentMessage and sent through send.
        asmc.create();
        asmc.setStockCode(stockCode);
        asmc.setPeriod(period);
        asmc.setMonthIndex(monthIndex);
        asmc.setDate(date);

        StockMinChartMessage smcm = new StockMinChartMessage();

        smcm.addAccessMode(asmc);

        AgentMessage agentMessage = new AgentMessage(smcm, (byte) 1);
        this.send(agentMessage);
    }

    public void send(Object message) {
        // Each public send uses the name given to connect, head 2 and type 5, and counts toward
        // msgSeq.
        this.send(name, 2, 5, 0, 0, message, -1, true);
    }

    private void send(String name, int head, int type, int option, int seq,
                      Object message, int desc, boolean log) {
        // Before connect has built a handler, a message is dropped without error; cSend always
        // receives msgSeq as the sequence number.
        if (myHandler != null) {
            if (log) {
                msgSeq++;
            }
            myHandler.cSend(name, head, type, option, msgSeq, message, null);
        }
    }

    /**
     * Callbacks for replies: receive gets messages whose details are MessageRes,
     * receiveAgentMessage those whose details are AgentMessage.
     */
    public interface DataReceiveListener {

        public void receive(Message msg);

        public void receiveAgentMessage(Message msg);
    }
}
