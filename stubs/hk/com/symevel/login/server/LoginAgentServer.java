/*
 * Stand-in for the login agent server (not available): a small server on loopback that speaks the
 * protocol of hk.com.symevel.login.client.Handler (serialized Message objects over TCP). It
 * accepts any login, answers profile requests (type 12) with the user's settings table, history
 * requests (HistRecordReq) and minute-chart requests (AgentMessage with a StockMinChartMessage)
 * from its data file, and logs the keep-alive reports it receives.
 *
 * Start: java -cp target/classes hk.com.symevel.login.server.LoginAgentServer [port] [data file]
 * (defaults 9000 and stubs/agent-data.txt).
 */
package hk.com.symevel.login.server;

import hk.com.symevel.chart.dto.minChart.access.AccessStockMinChart;
import hk.com.symevel.chart.dto.minChart.access.StockMinChartMessage;
import hk.com.symevel.histnews.history.HistRaw;
import hk.com.symevel.histnews.typeimple.HistRecordReq;
import hk.com.symevel.histnews.typeimple.HistRecordRes;
import hk.com.symevel.login.Message;
import hk.com.symevel.socketagent.AgentMessage;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class LoginAgentServer extends Thread {
    private final ServerSocket serverSocket;
    private final Map<String, List<HistRaw>> dailyRows = new HashMap<String, List<HistRaw>>();
    private final Map<String, List<HistRaw>> minuteRows = new HashMap<String, List<HistRaw>>();
    private final Map<String, Hashtable<String, Object>> profiles = new HashMap<String, Hashtable<String, Object>>();

    public LoginAgentServer(int port, String dataFile) throws IOException {
        super("login-agent-server");
        load(dataFile);
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    public void run() {
        log("listening on " + serverSocket.getLocalSocketAddress());
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread client = new Thread("login-agent-client") {
                    public void run() {
                        serve(socket);
                    }
                };
                client.setDaemon(true);
                client.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private void serve(Socket socket) {
        String user = null;
        try {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            while (true) {
                Message msg = (Message) in.readObject();
                Message reply = null;
                if (msg.type == Message.LOGIN) {
                    user = msg.name;
                    log("login " + user);
                    reply = new Message(user, msg.head, Message.LOGIN, 0, msg.seq, Boolean.TRUE, null);
                } else if (msg.type == Message.PROFILE) {
                    Hashtable<String, Object> profile = profiles.get(user);
                    reply = new Message(user, msg.head, Message.PROFILE, 0, msg.seq,
                            profile != null ? profile : new Hashtable<String, Object>(), null);
                } else if (msg.type == Message.KEEP_ALIVE) {
                    log("keep-alive from " + user + ": " + msg.details);
                } else {
                    reply = new Message(user, msg.head, Message.REPLY, 0, msg.seq, answer(msg.details), null);
                }
                if (reply != null) {
                    out.writeObject(reply);
                    out.reset();
                    out.flush();
                }
            }
        } catch (Exception e) {
            log("connection of " + user + " closed: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private Object answer(Object request) {
        if (request instanceof HistRecordReq) {
            HistRecordReq req = (HistRecordReq) request;
            boolean interday = req.getAccessMode() == HistRecordRes.ACCESS_MODE_INTERDAY;
            HistRecordRes res = rows(interday ? minuteRows : dailyRows, req.getCompanyCode(), -1, interday);
            res.setPeriod(req.getPeriod());
            log("history " + req.getCompanyCode() + " period " + req.getPeriod() + " mode " + req.getAccessMode());
            return res;
        }
        if (request instanceof AgentMessage && ((AgentMessage) request).getContent() instanceof StockMinChartMessage) {
            AgentMessage agentMessage = (AgentMessage) request;
            for (AccessStockMinChart access : ((StockMinChartMessage) agentMessage.getContent()).getAccessModeList()) {
                access.setHistRecordRes(rows(minuteRows, access.getStockCode(), access.getDate(), true));
                log("minute chart " + access.getStockCode() + " after " + access.getDate());
            }
            return agentMessage;
        }
        return "unsupported request " + request;
    }

    private static HistRecordRes rows(Map<String, List<HistRaw>> table, String code, long after, boolean interday) {
        HistRecordRes res = new HistRecordRes();
        List<HistRaw> all = table.get(code);
        if (all == null) {
            res.setNotExist();
            return res;
        }
        List<HistRaw> picked = new ArrayList<HistRaw>();
        for (HistRaw raw : all) {
            if (raw.date > after) {
                picked.add(raw);
            }
        }
        res.setHistRaw(picked.toArray(new HistRaw[0]));
        if (interday) {
            res.setAccessMode(HistRecordRes.ACCESS_MODE_INTERDAY);
        }
        return res;
    }

    private void load(String dataFile) throws IOException {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat minute = new SimpleDateFormat("yyyyMMddHHmm");
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.trim().split("\\s+");
                if (f.length < 5 || f[0].startsWith("#")) {
                    continue;
                }
                if (f[0].equals("P")) {
                    Hashtable<String, Object> profile = profiles.get(f[1]);
                    if (profile == null) {
                        profile = new Hashtable<String, Object>();
                        profiles.put(f[1], profile);
                    }
                    profile.put(f[2], value(f[3], f[4]));
                    continue;
                }
                HistRaw raw = new HistRaw(f[0]);
                boolean isMinute = f[1].length() == 12;
                raw.date = (isMinute ? minute : day).parse(f[1]).getTime();
                raw.open = Float.parseFloat(f[2]);
                raw.high = Float.parseFloat(f[3]);
                raw.low = Float.parseFloat(f[4]);
                raw.close = Float.parseFloat(f[5]);
                raw.maxTurnover = Long.parseLong(f[6]);
                Map<String, List<HistRaw>> table = isMinute ? minuteRows : dailyRows;
                if (!table.containsKey(f[0])) {
                    table.put(f[0], new ArrayList<HistRaw>());
                }
                table.get(f[0]).add(raw);
            }
        } catch (java.text.ParseException e) {
            throw new IOException(dataFile + ": " + e.getMessage());
        } finally {
            reader.close();
        }
    }

    private static Object value(String type, String text) {
        String[] parts = text.split(",");
        if (type.equals("int")) {
            return Integer.valueOf(text);
        } else if (type.equals("bool")) {
            return Boolean.valueOf(text);
        } else if (type.equals("color")) {
            return new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return values;
    }

    private static void log(String text) {
        System.out.println("[agent] " + text);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
        String dataFile = args.length > 1 ? args[1] : "stubs/agent-data.txt";
        new LoginAgentServer(port, dataFile).run();
    }
}
