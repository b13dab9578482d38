/*
 * Carries one user's profile and system fields as strings plus an int id, and converts between
 * those fields and a Hashtable keyed by field name. init copies the non-null fields into the table
 * once. rinit reads the fields back from such a table, so a round trip needs a "userid" entry
 * added in between. encodeUser and decodeUser re-encode four display fields in place between GBK
 * and ISO-8859-1 text. They must be called in pairs, because a second call in the same direction
 * converts again. Setters change only the fields, never the table.
 */
package com.baidu.rigel.service.passport.bo;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * 
 * 功能简述：包装用户的基本信息,传入到bo层类之间传递用户信息都通过PassportUser类传递.
 */
public class PassportUser implements Serializable {
	//初始化日志器
	private static Logger log = Logger.getLogger(PassportUser.class);
	
	public String getBirthday() {
		return this.birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCardno() {
		return this.cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getEducation() {
		return this.education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getErrMessage() {
		return this.errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	/**
	 * Returns the live table itself, which is null until init runs or setHt supplies one; its
	 * values are the field values as they stood when init built it.
	 */
	public Hashtable getHt() {
		return this.ht;
	}

	/**
	 * Replacing the table also controls init: passing null lets the next init rebuild the table
	 * from the current fields, while any non-null table makes init do nothing.
	 */
	public void setHt(Hashtable ht) {
		this.ht = ht;
	}

	public String getIncome() {
		return this.income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getJob() {
		return this.job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getLasttime() {
		return this.lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public String getLoginpass() {
		return this.loginpass;
	}

	public void setLoginpass(String loginpass) {
		this.loginpass = loginpass;
	}

	public String getMobilephone() {
		return this.mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getPass_answer() {
		return this.pass_answer;
	}

	public void setPass_answer(String pass_answer) {
		this.pass_answer = pass_answer;
	}

	public String getPass_question() {
		return this.pass_question;
	}

	public void setPass_question(String pass_question) {
		this.pass_question = pass_question;
	}

	public String getPostcode() {
		return this.postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getProvince() {
		return this.province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getRealname() {
		return this.realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getRegtime() {
		return this.regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public String getSecure() {
		return this.secure;
	}

	public void setSecure(String secure) {
		this.secure = secure;
	}

	public String getSex() {
		return this.sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTrade() {
		return this.trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getUserdetail() {
		return this.userdetail;
	}

	public void setUserdetail(String userdetail) {
		this.userdetail = userdetail;
	}

	public int getUserid() {
		return this.userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getUserlevel() {
		return this.userlevel;
	}

	public void setUserlevel(String userlevel) {
		this.userlevel = userlevel;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserstate() {
		return this.userstate;
	}

	public void setUserstate(String userstate) {
		this.userstate = userstate;
	}

	// 用户基本资料
	private int userid = -1;

	private String username = "";

	private String loginpass = "";

	private String email = "";

	private String secure = "";

	private String userdetail = "";

	private String realname = "";

	private String sex = "";

	private String birthday = "";

	private String cardno = "";

	private String province = "";

	private String mobilephone = "";

	private String trade = "";

	private String postcode = "";

	private String income = "";

	private String job = "";

	private String education = "";

	private String userlevel = "";

	private String userstate = "";

	private String pass_question = "";

	private String pass_answer = "";

	// 用户系统信息
	private String regtime = "";

	private String lasttime = "";

	private String address = "";

	/**
	 * errMessage is public and also has a getter and setter; neither init nor rinit copies it.
	 */
	public String errMessage = "";

	/**
	 * Stays null after the no-argument constructor; only the long constructor calls init itself.
	 */
	private Hashtable ht = null;

	public PassportUser() {
	}

	/**
	 * Takes every string field except errMessage and leaves userid at -1, then calls init so the
	 * table is filled from these arguments at once.
	 */
	public PassportUser(String username, String loginpass, String email,
			String secure, String userdetail, String realname, String sex,
			String birthday, String cardno, String province,
			String mobilephone, String trade, String postcode, String income,
			String job, String education, String userlevel, String userstate,
			String pass_question, String pass_answer, String regtime,
			String lasttime, String address) {
		this.username = username;
		this.birthday = birthday;
		this.cardno = cardno;
		this.education = education;
		this.email = email;
		this.income = income;
		this.job = job;
		this.lasttime = lasttime;
		this.loginpass = loginpass;
		this.mobilephone = mobilephone;
		this.postcode = postcode;
		this.province = province;
		this.realname = realname;
		this.regtime = regtime;
		this.secure = secure;
		this.sex = sex;
		this.trade = trade;
		this.pass_question = pass_question;
		this.pass_answer = pass_answer;
		this.userdetail = userdetail;
		this.userlevel = userlevel;
		this.userstate = userstate;
		this.address = address;
		// init runs last so the table sees all the values assigned above; called earlier it would
		// store the default empty strings instead.
		init();
	}

	/**
	 * Builds the table only when ht is null, so a second call, or a call after setters changed
	 * fields, leaves the earlier snapshot untouched.
	 */
	public void init() {
		if (ht == null) {
			ht = new Hashtable();
			// Each field is checked because Hashtable rejects null values with a
			// NullPointerException; a field set to null through its setter is left out of the
			// table, while empty strings are stored.
			if (username != null) {
				ht.put("username", username);
			}
			if (birthday != null) {
				ht.put("birthday", birthday);
			}
			if (cardno != null) {
				ht.put("cardno", cardno);
			}
			if (education != null) {
				ht.put("education", education);
			}
			if (email != null) {
				ht.put("email", email);
			}
			if (income != null) {
				ht.put("income", income);
			}
			if (job != null) {
				ht.put("job", job);
			}
			if (lasttime != null) {
				ht.put("lasttime", lasttime);
			}
			if (loginpass != null) {
				ht.put("loginpass", loginpass);
			}
			if (mobilephone != null) {
				ht.put("mobilephone", mobilephone);
			}
			if (postcode != null) {
				ht.put("postcode", postcode);
			}
			if (province != null) {
				ht.put("province", province);
			}
			if (realname != null) {
				ht.put("realname", realname);
			}
			if (regtime != null) {
				ht.put("regtime", regtime);
			}
			if (secure != null) {
				ht.put("secure", secure);
			}
			if (sex != null) {
				ht.put("sex", sex);
			}
			if (trade != null) {
				ht.put("trade", trade);
			}
			if (pass_question != null) {
				ht.put("pass_question", pass_question);
			}
			if (pass_answer != null) {
				ht.put("pass_answer", pass_answer);
			}
			if (userdetail != null) {
				ht.put("userdetail", userdetail);
			}
			if (userlevel != null) {
				ht.put("userlevel", userlevel);
			}
			if (userstate != null) {
				ht.put("userstate", userstate);
			}
			if (address != null) {
				ht.put("address", address);
			}
		}
	}

	/**
	 * Every key read below, except userstate, must be present in hst. A missing key throws NullPointerException from
	 * toString, and the fields assigned before it stay overwritten. A null hst leaves the object
	 * unchanged. init never stores "userid", so a table built by init needs that key added before
	 * it is passed here.
	 */
	public void rinit(Hashtable hst) {
		if (hst != null) {
			// The id goes through Float.parseFloat and a cast, so "12" and "12.9" both give 12 and
			// "-3.5" gives -3. Values above 2^24 lose precision, e.g. "16777217" becomes 16777216,
			// and numbers beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
			this.userid = ((int) Float.parseFloat(hst.get("userid").toString()));
			this.username = hst.get("username").toString();
			this.birthday = hst.get("birthday").toString();
			this.cardno = hst.get("cardno").toString();
			this.education = hst.get("education").toString();
			this.email = hst.get("email").toString();
			this.income = hst.get("income").toString();
			this.job = hst.get("job").toString();
			this.lasttime = hst.get("lasttime").toString();
			this.loginpass = hst.get("loginpass").toString();
			this.mobilephone = hst.get("mobilephone").toString();
			this.postcode = hst.get("postcode").toString();
			this.province = hst.get("province").toString();
			this.realname = hst.get("realname").toString();
			this.regtime = hst.get("regtime").toString();
			this.secure = hst.get("secure").toString();
			this.sex = hst.get("sex").toString();
			this.pass_answer = hst.get("pass_answer").toString();
			this.pass_question = hst.get("pass_question").toString();
			this.trade = hst.get("trade").toString();
			this.userdetail = hst.get("userdetail").toString();
			this.userlevel = hst.get("userlevel").toString();
			// When userstate is absent, the field keeps its current value, "" by default.
			if (hst.get("userstate") != null) {
				this.userstate = hst.get("userstate").toString();
			}
			// rinit assigns only fields and never touches ht, so a table built earlier by init
			// keeps the old values.
			this.address = hst.get("address").toString();
		}
	}

	/*******************************************************************************
	 * return user id.
	 * 
	 * @return int
	 */
	public int getUserID() {
		// Same value as getUserid; -1 means neither setUserid nor rinit has set an id.
		return this.userid;
	}

	/**
	 * 功能简述：获取用户名.
	 */
	public String getUserName() {
		return this.username;
	}

	/**
	 * 功能简述：获取出生日期.
	 */
	public String getbirthday() {
		// Returns the same field as getBirthday; the two differ only in the case of one letter.
		return this.birthday;
	}

	/**
	 * 功能简述：获取真实姓名.
	 */
	public String getRealName() {
		return this.realname;
	}

	/**
	 * 功能简述：获取地址.
	 */
	public String getAddress() {
		return this.address;
	}

	/**
	 * 功能简述：设置地址.
	 * 
	 * @param address
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 功能简述：和Passport交互数据的时候,需要使用ISO8859_1进行编码,存储数据的时候需要使用GBK或者是文件编码进行存储数据.
	 * 
	 * @see：调用该方法需要自己控制PassportServer已经在的PassportAgent的编码
	 */
	public void encodeUser() {
		// Converts only when the JVM's file.encoding is not exactly "GBK"; with GBK nothing
		// changes. Each converted string takes its GBK bytes and maps every byte to the ISO-8859-1
		// character with the same code. A character stored as two GBK bytes therefore becomes two
		// characters in the range 0 to 255.
		String encoding = System.getProperty("file.encoding");
		if (!encoding.equals("GBK")) {
			try {
				if (username != null) {
					// Only username, realname, sex and address are converted; the other fields and
					// ht keep their text.
					username = new String(username.getBytes("GBK"),
							"ISO8859_1");
				}
				if (realname != null) {
					realname = new String(realname.getBytes("GBK"),
							"ISO8859_1");
				}
				if (sex != null) {
					sex = new String(sex.getBytes("GBK"), "ISO8859_1");
				}
				if (address != null) {
					address = new String(address.getBytes("GBK"), "ISO8859_1");
				}
			} catch (UnsupportedEncodingException uee) {
				// A failure is logged and stops the remaining conversions, so fields handled
				// before it stay converted while later ones do not.
				log.error("Encoding data failed, because "
						+ uee.getMessage());
			}
		}
	}

	/**
	 * 功能简述：读取数据的时候,需要采用ISO8859_1对字符串重新编码.
	 * 
	 * @see：调用该方法需要自己控制PassportServer已经在的PassportAgent的编码
	 */
	public void decodeUser() {
		// Reverses encodeUser under the same file.encoding test: each character is turned back
		// into its ISO-8859-1 byte and the bytes are decoded as GBK. Two characters that came from
		// one two-byte GBK character become one again. Characters outside 0 to 255 turn into '?'
		// bytes, so text that was not encoded first comes out changed.
		String encoding = System.getProperty("file.encoding");
		if (!encoding.equals("GBK")) {
			try {
				if (username != null) {
					username = new String(
							username.getBytes("ISO8859_1"), "GBK");
				}
				if (realname != null) {
					realname = new String(
							realname.getBytes("ISO8859_1"), "GBK");
				}
				if (sex != null) {
					sex = new String(sex.getBytes("ISO8859_1"), "GBK");
				}
				if (address != null) {
					address = new String(address.getBytes("ISO8859_1"), "GBK");
				}
			} catch (UnsupportedEncodingException uee) {
				log.error("Encoding data failed, because "
						+ uee.getMessage());
			}
		}
	}

}
