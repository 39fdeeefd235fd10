/*
 * Starts a local agent from AgentFixture and connects the LoginAgentHandler singleton to it once,
 * using scripted login answers. Both listener callbacks feed blocking queues. Tests send requests
 * and poll those queues with a 5-second timeout, then check the restored profile, the company
 * history reply including the not-found case, and a minute-chart reply limited to rows after a
 * given date.
 */
package lordeTor.candle.testpart;

import static org.junit.Assert.*;

import hk.com.symevel.chart.dto.minChart.access.AccessStockMinChart;
import hk.com.symevel.chart.dto.minChart.access.StockMinChartMessage;
import hk.com.symevel.histnews.history.HistRaw;
import hk.com.symevel.histnews.typeimple.HistRecordReq;
import hk.com.symevel.histnews.typeimple.HistRecordRes;
import hk.com.symevel.login.Message;
import hk.com.symevel.socketagent.AgentMessage;

import java.awt.Color;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lordeTor.AgentFixture;
import lordeTor.UserProfile;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoginAgentHandlerTest {
    /**
     * Filled by receive(); tests take the replies in the order they arrive.
     */
    static final LinkedBlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
    /**
     * Filled by receiveAgentMessage().
     */
    static final LinkedBlockingQueue<Message> agentMessages = new LinkedBlockingQueue<Message>();
    static LoginAgentHandler handler;

    @BeforeClass
    public static void connect() throws Exception {
        int port = AgentFixture.startAgent();
        handler = LoginAgentHandler.getInstance();
        handler.setDataReceiveListence(new LoginAgentHandler.DataReceiveListener() {
            public void receive(Message msg) {
                received.add(msg);
            }

            public void receiveAgentMessage(Message msg) {
                agentMessages.add(msg);
            }
        });
        // The dialog answers are set before connect, so they are already in place when login asks
        // for them.
        AgentFixture.answerDialogs("demo", "secret");
        handler.connect("127.0.0.1", port, "demo", 2);
    }

    @Test
    public void loginRestoresTheProfile() throws Exception {
        // The profile fills in after connect returns, so the test polls up to 100 times at 50 ms
        // for the key.
        for (int i = 0; i < 100 && UserProfile.get("MacdCfgPanel:valMacdFast") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(Integer.valueOf(12), UserProfile.get("MacdCfgPanel:valMacdFast"));
        assertEquals(new Color(128, 0, 128), UserProfile.get("WrLineCfg:color"));
    }

    @Test
    public void historyRequestComesBackAsRows() throws Exception {
        HistRecordReq req = new HistRecordReq();
        req.reqCompanyHistory("1");
        handler.send(req);
        // poll returns null on timeout, so a missing reply ends the test with a
        // NullPointerException after 5 seconds.
        HistRecordRes res = (HistRecordRes) received.poll(5, TimeUnit.SECONDS).details;
        assertEquals(HistRecordRes.ACCESS_MODE_COMPANY_HISTORY, res.getAccessMode());
        assertEquals(260, res.getHistRaws().length);
        assertEquals("1", res.getHistRecord().companyCode);

        // The same request object is reused with an unknown code; the reply has the not-exist mode
        // and no rows.
        req.reqCompanyHistory("99999");
        handler.send(req);
        res = (HistRecordRes) received.poll(5, TimeUnit.SECONDS).details;
        assertEquals(HistRecordRes.ACCESS_MODE_NOT_EXIST, res.getAccessMode());
        assertNull(res.getHistRaws());
    }

    @Test
    public void minuteRequestComesBackWithRowsAfterTheDate() throws Exception {
        // A date of -1 asks for every row; that reply sets the cut-off used below.
        handler.reqMessage("5", 3, -1, -1);
        AgentMessage all = (AgentMessage) agentMessages.poll(5, TimeUnit.SECONDS).details;
        HistRaw[] rows = ((StockMinChartMessage) all.getContent()).getAccessModeList().get(0).getHistRecordRes().getHistRaws();
        // Eleventh row from the end, leaving 10 rows after it for the second request to return.
        long after = rows[rows.length - 11].date;

        handler.reqMessage("5", 3, -1, after);
        AgentMessage later = (AgentMessage) agentMessages.poll(5, TimeUnit.SECONDS).details;
        AccessStockMinChart access = ((StockMinChartMessage) later.getContent()).getAccessModeList().get(0);
        assertEquals("5", access.getStockCode());
        assertEquals(10, access.getHistRecordRes().getHistRaws().length);
        // The first row returned is strictly later than the cut-off date.
        assertTrue(access.getHistRecordRes().getHistRaws()[0].date > after);
        assertEquals(8, access.getHistRecordRes().getHistRecord().getType());
    }
}
