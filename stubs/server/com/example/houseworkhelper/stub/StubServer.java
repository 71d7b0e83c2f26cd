// Stand-in for the app's backend: the <name>.action endpoints and their files, in memory on 127.0.0.1, seeded from stubs/data.json.
package com.example.houseworkhelper.stub;

import com.example.houseworkhelper.conn.entity.*;
import com.example.houseworkhelper.conn.entity.account.LoginReqBean;
import com.example.houseworkhelper.conn.entity.account.LoginRespBean;
import com.example.houseworkhelper.entity.UserDiscussMoudle;
import com.example.houseworkhelper.entity.WorkerMoudle;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.*;

public class StubServer {
	public static class User {
		public Long id;
		public String phone;
	}

	public static class Place extends WorkerServiceAdressBean {
		public String parent;
	}

	public static class Worker extends WorkerMoudle {
		public int age;
		public String areaCode, busCode;
	}

	public static class Cash extends CashMoudle {
		public Long userId;
		public String typeCode;
		public boolean used;
	}

	public static class Cdkey {
		public String code, money, typeCode, endTime;
		public boolean used;
	}

	public static class Order extends UserOrderDetailMoudle {
		public Long userId;
	}

	public static class Review extends UserDiscussMoudle {
		public Long workerId;
	}

	public static class Data {
		public List<User> users;
		public Map<String, String> busTypes;
		public List<Place> places;
		public List<Worker> workers;
		public List<Cash> cashes;
		public List<Cdkey> cdkeys;
		public List<Order> orders;
		public List<Review> reviews;
		public List<ShareActivityBean> shares;
		public GetVersionRespBean version;
		public Map<String, String> codes = new HashMap<String, String>();
	}

	private static final Gson g = new Gson();
	public Data data;
	public String base;
	private HttpServer server;

	public static StubServer start() throws IOException {
		StubServer s = new StubServer();
		s.data = g.fromJson(Files.readString(Path.of("stubs/data.json")), Data.class);
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.base = "http://127.0.0.1:" + s.server.getAddress().getPort() + "/";
		s.server.createContext("/", s::handle);
		s.server.start();
		TimeHelperParam.location = s.base;
		TimeHelperParam.picture = s.base + "files/";
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String p = ex.getRequestURI().getPath();
		byte[] out = null;
		if (p.startsWith("/files/")) {
			File f = new File("stubs/files", p.substring(7));
			if (f.isFile())
				out = Files.readAllBytes(f.toPath());
		} else if (p.endsWith(".action")) {
			Map<String, String> form = new HashMap<String, String>();
			for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					form.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
			Object r = answer(p.substring(1, p.length() - 7) + "/" + form.get("method"), form.get("content"));
			if (r != null) {
				MessageRespBean m = new MessageRespBean();
				m.setContent(g.toJson(r));
				out = g.toJson(m).getBytes(StandardCharsets.UTF_8);
			}
		}
		if (out == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		}
		ex.close();
	}

	private Object answer(String call, String c) {
		switch (call) {
		case "userPhone/sendMsg": {
			String code = String.format("%06d", new Random().nextInt(1000000));
			data.codes.put(g.fromJson(c, LoginReqBean.class).getTelPhone(), code);
			PhoneSendMsgCodeRespBean r = new PhoneSendMsgCodeRespBean();
			r.setTelPhoneCode(code);
			return r;
		}
		case "userPhone/login": {
			LoginReqBean q = g.fromJson(c, LoginReqBean.class);
			String rec = q.getRecomTelPhone();
			boolean hasRec = rec != null && !rec.isEmpty();
			LoginRespBean r = new LoginRespBean();
			if (hasRec && rec.equals(q.getTelPhone()))
				r.setState(LoginRespBean.state_recommon_self);
			else if (hasRec && userByPhone(rec) == null)
				r.setState(LoginRespBean.state_recommon_no);
			else if (hasRec && userByPhone(q.getTelPhone()) != null)
				r.setState(LoginRespBean.state_recommon_old);
			else {
				r.setState(LoginRespBean.state_success);
				r.setUserInfoID(userFor(q.getTelPhone()).id);
			}
			return r;
		}
		case "orderPhone/createOrder": {
			CreateOrderReqBean q = g.fromJson(c, CreateOrderReqBean.class);
			Cash cash = null;
			for (Cash x : data.cashes)
				if (x.getCashID().equals(q.getCashID()))
					cash = x;
			CreateOrderRespBean r = new CreateOrderRespBean();
			r.setState("0");
			if (cash != null && cash.used)
				return r; // a voucher is good for one order
			User u = userById(q.getUserInfoID());
			if (u == null)
				u = userFor(q.getPhone());
			Order o = new Order();
			o.setOrderID(data.orders.stream().mapToLong(Order::getOrderID).max().orElse(0) + 1);
			o.userId = u.id;
			o.setWorkerID(q.getWorkerID());
			o.setOrderState("1");
			o.setOrderStateName("已下单");
			o.setSubTime(System.currentTimeMillis());
			o.setMyLocation(q.getMyLocation());
			o.setCashMoney("0");
			Worker w = worker(q.getWorkerID());
			if (w != null)
				o.setBusType(data.busTypes.get(w.busCode));
			if (cash != null) {
				cash.used = true;
				o.setCashMoney(cash.getCashMoney());
			}
			data.orders.add(o);
			r.setState("1");
			r.setUserInfoID(u.id);
			return r;
		}
		case "orderPhone/userOrderDetail": {
			Long id = g.fromJson(c, UserInfoOrderDetailReqBean.class).getOrderID();
			UserInfoOrderDetailRespBean r = new UserInfoOrderDetailRespBean();
			for (Order o : data.orders)
				if (o.getOrderID().equals(id)) {
					UserOrderDetailMoudle d = g.fromJson(g.toJson(o), UserOrderDetailMoudle.class);
					Worker w = worker(o.getWorkerID());
					if (w != null) {
						d.setUserName(w.getUserName());
						d.setSex(w.getSex());
						d.setHomeAddress(w.getHomeAddress());
						d.setAge(w.age);
						d.setCreditLevel(w.getCreditLevel());
						d.setUserFacePath(base + "files/" + w.getUserFacePath());
					}
					r.setUserOrderDetailMoudle(d);
				}
			return r;
		}
		case "cashPhone/queryMyCashList": {
			QueryMyOrderCashReqBean q = g.fromJson(c, QueryMyOrderCashReqBean.class);
			return cashes(page(cashList(q.getUserId(), q.getBusTypeCode()), q.getPageNO(), 10));
		}
		case "cashPhone/queryList":
			return cashes(cashList(g.fromJson(c, QueryUserInfoCashReqBean.class).getUserId(), null));
		case "cashPhone/cdkeyActiveCashNum": {
			CDkeyNumberCashReqBean q = g.fromJson(c, CDkeyNumberCashReqBean.class);
			Cdkey k = null;
			for (Cdkey x : data.cdkeys)
				if (x.code.equals(q.getCdkeyNum()))
					k = x;
			CDkeyNumberCashRespBean r = new CDkeyNumberCashRespBean();
			if (userById(q.getUserInfoID()) == null)
				r.setState("3");
			else if (k == null)
				r.setState("0");
			else if (k.used)
				r.setState("1");
			else {
				k.used = true;
				Cash n = new Cash();
				n.setCashID(data.cashes.stream().mapToLong(Cash::getCashID).max().orElse(0) + 1);
				n.userId = q.getUserInfoID();
				n.setCashMoney(k.money);
				n.typeCode = k.typeCode;
				n.setEndTime(k.endTime);
				data.cashes.add(n);
				r.setState("2");
			}
			return r;
		}
		case "workerPhone/queryList": {
			QueryWorkerListReqBean q = g.fromJson(c, QueryWorkerListReqBean.class);
			List<WorkerMoudle> l = new ArrayList<WorkerMoudle>();
			for (Worker w : data.workers)
				if (w.busCode.equals(q.getBusCode()) && w.areaCode.startsWith(q.getAddressCode())) {
					WorkerMoudle m = g.fromJson(g.toJson(w), WorkerMoudle.class);
					m.setUserFacePath(base + "files/" + w.getUserFacePath());
					l.add(m);
				}
			QueryWorkerListRespBean r = new QueryWorkerListRespBean();
			r.setWorkerMoudleList(page(l, q.getPageNO(), 5));
			return r;
		}
		case "workerPhone/servicecount": {
			Long id = g.fromJson(c, QueryWorkerServiceCountReqBean.class).getWorkerID();
			QueryWorkerServiceCountRespBean r = new QueryWorkerServiceCountRespBean();
			r.setServiceCount((int) data.orders.stream().filter(o -> id != null && id.equals(o.getWorkerID())).count());
			return r;
		}
		case "discussPhone/queryList": {
			QueryDiscussListReqBean q = g.fromJson(c, QueryDiscussListReqBean.class);
			List<UserDiscussMoudle> l = new ArrayList<UserDiscussMoudle>();
			for (Review v : data.reviews)
				if (v.workerId.equals(q.getWorkerId()))
					l.add(v);
			QueryDiscussListRespBean r = new QueryDiscussListRespBean();
			r.setUserDiscussCount(l.size());
			r.setUserDiscussMoudleList(page(l, q.getPageNO(), 10));
			return r;
		}
		case "systemDataUpdatePhone/getWorkerAdressByCode": {
			String code = g.fromJson(c, WorkerServiceAdressBeanReqBean.class).getCode();
			List<WorkerServiceAdressBean> l = new ArrayList<WorkerServiceAdressBean>();
			for (Place x : data.places)
				if (x.parent.equals(code))
					l.add(x);
			WorkerServiceAdressBeanRespBean r = new WorkerServiceAdressBeanRespBean();
			r.setWorkerServiceAdressBeanList(l);
			return r;
		}
		case "systemDataUpdatePhone/versionUpdate": {
			GetVersionRespBean r = g.fromJson(g.toJson(data.version), GetVersionRespBean.class);
			r.setApk_dowloadPath(base + "files/update.apk");
			return r;
		}
		case "systemDataUpdatePhone/shareActivity": {
			ShareActivityRespBean r = new ShareActivityRespBean();
			for (ShareActivityBean x : data.shares) {
				ShareActivityBean b = g.fromJson(g.toJson(x), ShareActivityBean.class);
				b.setImagePath(base + "files/" + x.getImagePath());
				r.getShareActivityBeanList().add(b);
			}
			return r;
		}
		}
		return null;
	}

	private User userById(Long id) {
		for (User u : data.users)
			if (u.id.equals(id))
				return u;
		return null;
	}

	private User userByPhone(String phone) {
		for (User u : data.users)
			if (u.phone.equals(phone))
				return u;
		return null;
	}

	private User userFor(String phone) {
		User u = userByPhone(phone);
		if (u == null) {
			u = new User();
			u.id = data.users.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
			u.phone = phone;
			data.users.add(u);
		}
		return u;
	}

	private Worker worker(Long id) {
		for (Worker w : data.workers)
			if (w.getId().equals(id))
				return w;
		return null;
	}

	private List<CashMoudle> cashList(Long userId, String type) {
		String today = LocalDate.now().toString();
		List<CashMoudle> l = new ArrayList<CashMoudle>();
		for (Cash x : data.cashes)
			if (x.userId.equals(userId) && (type == null || type.equals(x.typeCode))) {
				CashMoudle m = g.fromJson(g.toJson(x), CashMoudle.class);
				m.setBusTypeCodeName(data.busTypes.get(x.typeCode));
				m.setCashState(x.used ? "已使用" : x.getEndTime().compareTo(today) < 0 ? "已过期" : "未使用");
				l.add(m);
			}
		return l;
	}

	private static QueryMyOrderCashRespBean cashes(List<CashMoudle> l) {
		QueryMyOrderCashRespBean r = new QueryMyOrderCashRespBean();
		r.setCashMoudleList(l.isEmpty() ? null : l);
		return r;
	}

	private static <T> List<T> page(List<T> l, int p, int n) {
		int from = Math.min(Math.max(0, (p - 1) * n), l.size());
		return new ArrayList<T>(l.subList(from, Math.min(from + n, l.size())));
	}
}
