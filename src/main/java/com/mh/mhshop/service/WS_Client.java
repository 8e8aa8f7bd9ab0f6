/*
 * Wraps a set of SOAP web-service operations for a medical-appointment client: user accounts,
 * medical cards, check reports, hospitals, departments, doctors, schedules, patients, appointments
 * and queues. Every method builds a SoapObject named after a remote operation in
 * General.nameSpace, adds named parameters, and passes it to the one shared WSHelper. Simple
 * operations return the reply text from GetResponse. List operations take the SoapObject from
 * GetResponseList, read each child row by property position, and copy it into a bean, swapping the
 * empty marker EMPTY_STR for a default. Callers reach all of this through the single instance from
 * getInstance().
 */
package com.mh.mhshop.service;

import com.mh.miass.bean.Appointment;
import com.mh.miass.bean.CheckDeptQueue;
import com.mh.miass.bean.CheckReport;
import com.mh.miass.bean.CheckResults_LIS;
import com.mh.miass.bean.CheckResults_PACS;
import com.mh.miass.bean.DepartmentSubQueue;
import com.mh.miass.bean.DeptChild;
import com.mh.miass.bean.DoctorInfo;
import com.mh.miass.bean.DoctorQueue;
import com.mh.miass.bean.FatherDept;
import com.mh.miass.bean.HPDetail;
import com.mh.miass.bean.HosNameAndId;
import com.mh.miass.bean.MedicalCard;
import com.mh.miass.bean.Person;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Singleton client; its methods keep no per-call state apart from the static wsHelper they all
 * share.
 */
public class WS_Client {

	/**
	 * Text that each parser compares a field's toString() against to spot an empty reply element;
	 * a match gives a default (often "" or 1) in place of parsing.
	 */
	public final static String EMPTY_STR = "anyType{}";
	/**
	 * Set by the private constructor, not here. Static initializers run in source order, so this
	 * null is assigned before INSTANCE is built, and the constructor then replaces it. If this
	 * line were moved below INSTANCE, it would reset the helper to null after construction.
	 */
	static WSHelper wsHelper = null;
	/**
	 * Created eagerly when the class initializes, which also creates the shared WSHelper.
	 */
	private static WS_Client INSTANCE = new WS_Client();

	/**
	 * The only place wsHelper gets a value; a second construction would replace the shared helper,
	 * which the private access prevents from outside the class.
	 */
	private WS_Client() {
		wsHelper = new WSHelper();
	}

	/**
	 * Returns the same object on every call; no lazy creation or locking is needed because
	 * INSTANCE is set during class initialization.
	 */
	public static WS_Client getInstance() {
		return INSTANCE;
	}

	/**
	 * 用户登录,需要传递uid和pas
	 * 
	 * @param uid
	 * @param pas
	 * @return
	 */
	public String login(String uid, String pas) {
		// The remote operation name is used both as the SoapObject name and as the name handed to
		// WSHelper, so the two must match.
		String methodName = "Login";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("uid", uid);
		rpc.addProperty("pas", pas);
		// Returns the raw reply text unchanged; this method does not interpret it.
		return wsHelper.GetResponse(rpc, methodName);
	}

	/**
	 * 用户注册,需要传递uid,pas,eMail
	 * 
	 * @param uid
	 * @param pas
	 * @param eMail
	 * @return
	 */
	public String Register(String uid, String pas, String eMail) {
		String methodName = "Register";
		// Parameter names here ("uid", "pas", "eMail") must match the remote operation exactly;
		// AlterInformation sends the mail under "email" instead.
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("uid", uid);
		rpc.addProperty("pas", pas);
		rpc.addProperty("eMail", eMail);
		return wsHelper.GetResponse(rpc, methodName);
	}

	/**
	 * 修改用户信息,需要传递uid,邮件
	 * 
	 * @param uid 用户名
	 * @param eMail 邮件
	 * @return
	 */
	public String AlterInformation(String uid, String eMail) {
		// The Java method name and the remote operation differ: this calls "ChangeInfo".
		String methodName = "ChangeInfo";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("uid", uid);
		// The key is lower-case "email", unlike the "eMail" key that Register sends.
		rpc.addProperty("email", eMail);
		return wsHelper.GetResponse(rpc, methodName);
	}

	/**
	 * 用户绑定用户个人就诊卡,参数需要uid,card 表示用户id,就诊卡号
	 * 
	 * @param uid 用户id
	 * @param card 就诊卡号
	 * @return
	 */
	public String AddMedical(String uid, String card,String fhp_id) {
		// The remote operation is "BindMedicalCard", and the card number goes out under the key
		// "cardid", not "card".
		String methodName = "BindMedicalCard";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("uid", uid);
		rpc.addProperty("cardid", card);
		rpc.addProperty("fhp_id", fhp_id);
		return wsHelper.GetResponse(rpc, methodName);
	}

	/**
	 * 用户修改密码,需要传递uid,oldpas,newpas
	 * 
	 * @param uid
	 * @param oldpas
	 * @param newpas
	 * @return
	 */
	public String ChangePas(String uid, String oldpas, String newpas) {
		String methodName = "ChangePas";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("uid", uid);
		rpc.addProperty("oldpas", oldpas);
		rpc.addProperty("newpas", newpas);
		return wsHelper.GetResponse(rpc, methodName);
	}

	/**
	 * 忘记密码，回复本为之后，重置密码
	 * 
	 * @param uid 当前用户的名字
	 * @param newpas 修改的新的密码
	 * @return
	 */
	public String ResetPwd(String uid, String newpas) {
		String methodName = "ResetPwd";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		// Sends only the user id and new password; no old password or verification code is part of
		// this request.
		rpc.addProperty("uid", uid); 
		rpc.addProperty("newpas", newpas);
		return wsHelper.GetResponse(rpc, methodName);
	}

	/**
	 * 请求服务器获取判断用户输入的用户名和邮箱是否正确并向其邮箱发送验证码
	 * 参数：用户名uid 邮箱email
	 * 
	 * */
	public String GetCheckCode(String uid, String email) {
		String methodName = "GetCheckCode";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("uid", uid); 
		rpc.addProperty("email", email);
		return wsHelper.GetResponse(rpc, methodName);
	}

	/**
	 * 请求服务器验证用户输入邮箱验证码是否有效
	 * 参数：用户名uid 邮箱信箱email
	 		验证码codeId = "";//忘记密码页面返回，注册页面码空
			输入的验证码code = "";
			特别注意这个方法的返回值是int型还是0代表成功其他都是失败
	 * 
	 * */
	public int Verification(String uid, String email,String codeID , String code) {
		// codeID and code are sent as given, even when empty, so the server receives all four keys
		// on every call.
		String methodName = "Verification";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("uid", uid); 
		rpc.addProperty("email", email);
		rpc.addProperty("codeId", codeID);
		rpc.addProperty("code", code);  
		// The reply text is parsed with Integer.valueOf, so a reply that is not a plain integer
		// (including empty text) throws NumberFormatException to the caller.
		return Integer.valueOf(wsHelper.GetResponse(rpc, methodName)); 
	}
	
	/**
	 * 请求获取用户就诊卡列表
	 * 参数：用户名uid 
	 * 
	 * */
	public List<MedicalCard> GetMedicalCards(String uid) {
		String methodName = "GetMedicalCards";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("uid", uid);
		// Each child of this reply is expected to be a SoapObject row with at least three
		// properties; a missing index or a non-SoapObject child throws.
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		System.out.println("soapChilds MedicalCard------------>"+soapChilds);
		List<MedicalCard> list = new ArrayList<MedicalCard>();
		// Rows are read by position, so a row like [C01,Some Hospital,2020-..] maps to CardId,
		// HospitalName and CreateTime in that order; a reply with no children gives an empty list.
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			//[CardId,HospitalName,CreateTime]
			MedicalCard m = new MedicalCard(); 
			// An empty element becomes "" rather than the marker text, so callers can test for an
			// empty string.
			m.CardId=soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(0).toString(); 
			m.HospitalName=soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(1).toString(); 
			m.CreateTime=soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(2).toString(); 
			list.add(m);
		}
		// List order follows the order of children in the reply.
		return list;

	}
	/**
	 * 请求获取用户检查报告列表
	 * 参数：用户名uid 
	 * 
	 * */

	public List<CheckReport> GetSrvDataList(String uid) {
		// The Java name differs from the remote operation, which is "GetSrvDataArray".
		String methodName = "GetSrvDataArray";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("uid", uid);

		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		System.out.println("soapChilds----------->"+soapChilds);
		List<CheckReport> lst = new ArrayList<CheckReport>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			CheckReport c = new CheckReport(); 
			// DB_ID falls back to 1 when empty; otherwise the text must parse as an integer or
			// NumberFormatException is thrown.
			c.DB_ID =soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1: Integer.valueOf(soapChildsChilds.getProperty(0).toString()); 
			// Properties 1 through 17 are all copied as strings, with empty elements turned into
			// "".
			c.fUid=soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(1).toString(); 
			c.fhp_id=soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(2).toString(); 
			c.HospitalName=soapChildsChilds.getProperty(3).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(3).toString(); 
			c.MedicalCard=soapChildsChilds.getProperty(4).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(4).toString(); 
			c.ReportID=soapChildsChilds.getProperty(5).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(5).toString(); 
			c.Name=soapChildsChilds.getProperty(6).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(6).toString(); 
			c.Sex=soapChildsChilds.getProperty(7).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(7).toString(); 
			c.Age=soapChildsChilds.getProperty(8).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(8).toString(); 
			c.ApplyDate=soapChildsChilds.getProperty(9).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(9).toString(); 
			c.ReportDate=soapChildsChilds.getProperty(10).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(10).toString(); 
			c.ApplyDoctor=soapChildsChilds.getProperty(11).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(11).toString(); 
			c.ApplyDept=soapChildsChilds.getProperty(12).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(12).toString(); 
			c.ReportPerson=soapChildsChilds.getProperty(13).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(13).toString(); 
			c.AuditPerson=soapChildsChilds.getProperty(14).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(14).toString(); 
			c.CheckProject=soapChildsChilds.getProperty(15).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(15).toString(); 
			c.Diagnosis=soapChildsChilds.getProperty(16).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(16).toString(); 
			c.DiagnosisPrompt=soapChildsChilds.getProperty(17).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(17).toString(); 
			// Boolean.valueOf gives true only for the text "true" in any letter case; anything
			// else, and an empty element, gives false.
			c.IsImage=soapChildsChilds.getProperty(18).toString().equals(EMPTY_STR) ? false: Boolean.valueOf(soapChildsChilds.getProperty(18).toString());  
			lst.add(c);
		}
		return lst;

	}

	/**
	 * Fetches the image rows for one report: the report id plus the hospital id select them, and
	 * each row yields id, report id, image name and image location, all kept as strings.
	 */
	public List<CheckResults_PACS> GetPacsSrvData(String ReportID,String fhp_id) {

		String methodName = "GetSrvDataPacs";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("ReportID", ReportID); 
		rpc.addProperty("fhp_id", fhp_id); 

		// Unlike most list methods, this one does not print the raw reply.
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		List<CheckResults_PACS> lst = new ArrayList<CheckResults_PACS>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			CheckResults_PACS c = new CheckResults_PACS(); 
			c.DB_ID=soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(0).toString(); 
			c.ReportID=soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(1).toString(); 
			c.ImageName=soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(2).toString(); 
			c.ImageLocalUrl=soapChildsChilds.getProperty(3).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(3).toString(); 
			lst.add(c);
		}
		return lst;

	}

	/**
	 * Fetches the lab-result rows for one report; each row carries eight positional string fields,
	 * from DB_ID to the reference text, with empty elements turned into "".
	 */
	public List<CheckResults_LIS> GetLisSrvData(String ReportID,String fhp_id) {

		String methodName = "GetSrvDataLis";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("ReportID", ReportID); 
		rpc.addProperty("fhp_id", fhp_id); 
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		List<CheckResults_LIS> lst = new ArrayList<CheckResults_LIS>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			CheckResults_LIS c = new CheckResults_LIS(); 
			// Here DB_ID is a string and defaults to "", while CheckReport.DB_ID is an int
			// defaulting to 1.
			c.DB_ID=soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(0).toString();  
			c.ReportID=soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(1).toString(); 
			c.fitem_code=soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(2).toString(); 
			c.fitem_name=soapChildsChilds.getProperty(3).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(3).toString(); 
			c.fvalue=soapChildsChilds.getProperty(4).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(4).toString(); 
			c.fitem_badge=soapChildsChilds.getProperty(5).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(5).toString(); 
			c.fitem_unit=soapChildsChilds.getProperty(6).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(6).toString(); 
			c.fitem_ref=soapChildsChilds.getProperty(7).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(7).toString(); 
			lst.add(c);
		}
		return lst;
	}

	/**
	 * 用户绑定检查，接口需要一个参数，userId
	 * 
	 * @return
	 */
	public String CheckNew(String uid) {
		// The only method that catches failures from the helper.
		String methodName = "CheckNew";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("uid", uid);
		String s = "";
		// Any exception raised by GetResponse is caught and dropped, so the caller gets "" both
		// for an empty reply and for a failed call.
		try {
			s = wsHelper.GetResponse(rpc, methodName);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 返回从服务端获取的医药机构列表
	 * 
	 * @return 医药机构的id和名字
	 */
	public List<HosNameAndId> GetHPInfo() {
		// Sends no parameters; the reply lists every hospital the service returns as id and name
		// pairs.
		String methodName = "GetHPArray";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		System.out.println("soapChilds------->"+soapChilds);
		List<HosNameAndId> lst = new ArrayList<HosNameAndId>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i); 
			HosNameAndId c = new HosNameAndId();
			// Id falls back to 1 when empty; non-numeric text throws NumberFormatException.
			c.fhp_id = soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1 : Integer.valueOf(soapChildsChilds.getProperty(0).toString());
			c.fhp_name = soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? "" : soapChildsChilds.getProperty(1).toString(); 
			lst.add(c);
		}
		System.out.println("GetHPInfo------->"+lst);
		return lst;
	}

	/**
	 * 返回用户搜索的医药机构信息，用户在搜索框里输入有关医药机构的信息，服务端返回预期的相关医药机构的信息
	 * 
	 * @return收集用户搜索的相关医药机构信息
	 */
	public List<HPDetail> GetHPArray_Detail(String fhp_name) {
		// The search text goes out under the key "hpName", not "fhp_name".
		String methodName = "GetHPArray_Detail";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("hpName", fhp_name);
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);

		System.out.println("soapChilds------->"+soapChilds);
		List<HPDetail> lst = new ArrayList<HPDetail>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			// [11,传染病医院,0,0,1,"","",""]
			HPDetail c = new HPDetail();
			// Worked example from the sample row [11,...,0,0,1,"","",""]: fhp_id becomes 11, the
			// three flags become 0, 0 and 1, and the last three fields hold the reply's text.
			c.fhp_id = soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1
					: Integer.valueOf(soapChildsChilds.getProperty(0).toString());
			c.fhp_name = soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(1).toString();
			// The three flags default to 0 (not set) when empty.
			c.fIsThree = soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? 0
					: Integer.valueOf(soapChildsChilds.getProperty(2).toString());
			c.fIsPublic = soapChildsChilds.getProperty(3).toString().equals(EMPTY_STR) ? 0
					: Integer.valueOf(soapChildsChilds.getProperty(3).toString());
			c.fIsMedicare = soapChildsChilds.getProperty(4).toString().equals(EMPTY_STR) ? 0
					: Integer.valueOf(soapChildsChilds.getProperty(4).toString());
			// Address, phone and image location are kept as text, with empty elements turned into
			// "".
			c.fAddress = soapChildsChilds.getProperty(5).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(5).toString();
			c.fTel = soapChildsChilds.getProperty(6).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(6).toString();
			c.fImgUrl = soapChildsChilds.getProperty(7).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(7).toString();
			// One log line per row, written after all fields are parsed, so a parse failure in the
			// row stops before logging it.
			System.out.println("GetHPArray_Detail------->"+c.fhp_id+","+c.fhp_name+","+c.fIsThree+","+c.fIsPublic+","+c.fIsMedicare+","+c.fAddress+","+c.fTel+","+c.fImgUrl);
			lst.add(c);
		}
		return lst;
	}

	/**
	 * 根据需要传递的医药机构id获取其科室信息
	 * 
	 * @param fhp_id 需要查询的医药机构id
	 * @return 查询到的医药机构的科室名字
	 */
	public List<FatherDept> GetDepartment(int fhp_id) {
		String methodName = "GetDepartment";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		// fhp_id is added as an int, unlike the string id that AddMedical sends.
		rpc.addProperty("fhp_id", fhp_id);
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		System.out.println("soapChilds------->"+soapChilds);
		List<FatherDept> lst = new ArrayList<FatherDept>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			FatherDept c = new FatherDept();
			// [111,内科]
			c.fID = soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1
					: Integer.valueOf(soapChildsChilds.getProperty(0).toString());
			// With the sample row [111,...], fID becomes 111 and fName the second field; an empty
			// id becomes 1.
			c.fName = soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(1).toString();
			// The log label reuses the GetHPArray_Detail text though this is the department call.
			System.out.println("GetHPArray_Detail------->"+c.fID+","+c.fName);
			lst.add(c);
		}
		return lst;
	}

	/**
	 * 根据医药机构和父科室查找子科室信息
	 * @param fhp_id
	 * @param fParentDeptId
	 * @return
	 */
	public List<DeptChild> GetDepartmentSub(int fhp_id, int fParentDeptId) {
		// Child departments are chosen by both the hospital id and the parent department id, which
		// is normally a FatherDept.fID from GetDepartment.
		String methodName = "GetDepartmentSub";

		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("fhp_id", fhp_id);
		rpc.addProperty("fParentDeptId", fParentDeptId);

		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		System.out.println("GetDepartmentSub soapChilds------->"+soapChilds);
		List<DeptChild> lst = new ArrayList<DeptChild>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			DeptChild c = new DeptChild();
			c.fID = soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1
					: Integer.valueOf(soapChildsChilds.getProperty(0).toString());
			c.fName = soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(1).toString();
			// The remaining count is kept as text, so an empty element gives "" and no numeric
			// parsing happens here.
			c.fSurplusNum = soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(2).toString();
			lst.add(c);
		}
		return lst;
	}

	/**
	 * 根据医药科室查找排号信息,并将查询到的排号信息返回
	 * 
	 * @param fhp_id 需要返回用户的排号信息的医药机构的id
	 * @param fDeptId 需要返回用户的排号信息的医药机构的科室id
	 * @return 查询到的信息返回(科室id,科室名字,排队情况)
	 */
	public List<DepartmentSubQueue> GetQueueByDeptSub(int fhp_id, int fDeptId) {
		// Queue rows for one department are selected by hospital id and department id, sent under
		// "fDeptId".
		String methodName = "GetQueueByDeptSub";

		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("fhp_id", fhp_id);
		rpc.addProperty("fDeptId", fDeptId);

		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		System.out.println("GetDepartmentSub soapChilds------->"+soapChilds);
		List<DepartmentSubQueue> lst = new ArrayList<DepartmentSubQueue>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			DepartmentSubQueue c = new DepartmentSubQueue();
			c.DeptID = soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1
					: Integer.valueOf(soapChildsChilds.getProperty(0).toString());
			c.DeptName = soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(1).toString();
			// QueueNum stays a string; an empty element gives "".
			c.QueueNum = soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(2).toString();
			lst.add(c);
		}
		return lst;
	}

	/**
	 * 查找医药机构的医生信息
	 * @param fhp_id 需要查找信息的医药机构
	 * @param fDeptId 需要查找的医药机构的某个科室
	 * @return
	 */
	public List<DoctorInfo> GetDoctorArray(int fhp_id, int fDeptId) {
		// Doctors are selected by hospital id and department id; the ids are logged before the
		// call.
		String methodName = "GetDoctorArray";

		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("fhp_id", fhp_id);
		rpc.addProperty("fDeptId", fDeptId);
		System.out.println("GetDoctorArray --fhp_id---fDeptId"+fhp_id+","+fDeptId);
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		System.out.println("GetDoctorArray soapChilds------->"+soapChilds);
		List<DoctorInfo> lst = new ArrayList<DoctorInfo>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			DoctorInfo c = new DoctorInfo();
			c.fID = soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1
					: Integer.valueOf(soapChildsChilds.getProperty(0).toString());
			c.fDoctorName = soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(1).toString(); 
			c.fDepartment = soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(2).toString(); 
			c.fTitle = soapChildsChilds.getProperty(3).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(3).toString(); 
			c.fSpecialty = soapChildsChilds.getProperty(4).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(4).toString(); 
			c.fResume = soapChildsChilds.getProperty(5).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(5).toString(); 
			c.fOutpatientType = soapChildsChilds.getProperty(6).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(6).toString(); 
			// Cost is parsed with Float.valueOf and falls back to 0F when empty; text that is not
			// a number throws NumberFormatException.
			c.fCost = soapChildsChilds.getProperty(7).toString().equals(EMPTY_STR) ? 0F
					: Float.valueOf(soapChildsChilds.getProperty(7).toString()); 
			c.fImgUrl = soapChildsChilds.getProperty(8).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(8).toString(); 
			// Property 9 is the last one read, so each row needs at least ten properties.
			c.fSurplusNum = soapChildsChilds.getProperty(9).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(9).toString(); 
			lst.add(c);
		}
		return lst;
	}

	/**
	 * 返回要查询的医药机构的科室医生的排班信息，返回具体日期信息
	 * @param fhp_id  要查询的医药机构的id
	 * @param fDoctorId  要查询的某个科室下的医生
	 * @param month  要查询的月份
	 * @param day1  要查询的今天的日子
	 * @param day2  要查询的最终日子
	 * @return
	 */
	public String GetScheduling(int fhp_id, int fDoctorId, int month, int day1, int day2) {
		// Month and the day range are sent as separate ints; the reply is passed back as raw text
		// for the caller to interpret.
		String methodName = "GetScheduling";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("fhp_id", fhp_id);
		rpc.addProperty("fDoctorId", fDoctorId); 
		rpc.addProperty("month", month); 
		rpc.addProperty("day1", day1); 
		rpc.addProperty("day2", day2);
		// The log line itself calls GetResponse, so the request is sent twice: once for this print
		// and again for the return value, and the two replies need not match.
		System.out.println("wsHelper.GetResponse(rpc, methodName)---->"+wsHelper.GetResponse(rpc, methodName));
		return wsHelper.GetResponse(rpc, methodName);
	}

	/**
	 * 获取就诊人数据，其中需要传递一个参数，userId
	 * @param fUid 
	 * @return
	 */
	public List<Person> GetPersonArray(String fUid) { 
		// The user id goes out under "fUid", unlike the account methods, which use "uid".
		String methodName = "GetPersonArray";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("fUid", fUid); 
		// This print sends the same request once through GetResponse before the list request, so
		// each call reaches the server twice.
		System.out.println("GetPerson(String fUid)---->"+wsHelper.GetResponse(rpc, methodName)); 
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		System.out.println("GetDoctorArray soapChilds------->"+soapChilds);
		List<Person> lst = new ArrayList<Person>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			Person c = new Person();
			//[fID,fName,fAge,fSex,fPhone]
			c.fID = soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1
					: Integer.valueOf(soapChildsChilds.getProperty(0).toString());
			c.fName = soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(1).toString(); 
			// Age falls back to 1 when empty, like the id; non-numeric text throws
			// NumberFormatException.
			c.fAge = soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? 1
					: Integer.valueOf(soapChildsChilds.getProperty(2).toString());
			c.fSex = soapChildsChilds.getProperty(3).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(3).toString(); 
			c.fPhone = soapChildsChilds.getProperty(4).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(4).toString(); 
			lst.add(c);
		}
		return lst; 
	}

	/**
	 * 为用户添加就诊人信息，接口需要5个参数，userId,姓名，年龄，电话，性别
	 * @param fUid 用户名字
	 * @param fName 就诊人名字
	 * @param fAge 年龄
	 * @param fSex 性别
	 * @param fPhone 电话
	 * @return 返回添加结果的相关状态
	 */
	public String AddPerson(String fUid, String fName,int fAge,String fSex,String fPhone) { 
		// Age is sent as an int, while AddAppointment sends the patient age as a string.
		String methodName = "AddPerson";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("fUid", fUid); 
		rpc.addProperty("fName", fName); 
		rpc.addProperty("fAge", fAge); 
		rpc.addProperty("fSex", fSex); 
		rpc.addProperty("fPhone", fPhone);  
		return wsHelper.GetResponse(rpc, methodName);
	}
	
	/**
	 * 为用户修改就诊人信息，需要5个参数，姓名，年龄，性别，电话，就诊人id；
	 * @param fName
	 * @param fAge
	 * @param fSex
	 * @param fPhone
	 * @param fID 本身id
	 * @return
	 */
	public String EditPerson(String fName,int fAge,String fSex,String fPhone,int fID) { 
		// The target patient is identified only by fID, which is added last; no user id is sent.
		String methodName = "EditPerson";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("fName", fName); 
		rpc.addProperty("fAge", fAge); 
		rpc.addProperty("fSex", fSex); 
		rpc.addProperty("fPhone", fPhone);
		rpc.addProperty("fID", fID); 
		return wsHelper.GetResponse(rpc, methodName);
	}
	
	/**
	 * 根据就诊者id删除相应就诊人信息
	 * @param fID 就诊者id
	 * @return
	 */
	public String DelPerson(int fID) {
		// Deletes by patient id alone; the reply text is returned as is.
		String methodName = "DelPerson";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName); 
		rpc.addProperty("fID", fID);
		return wsHelper.GetResponse(rpc, methodName);
	}

	/**
	 * 需要传递一个参数，userId，返回用户挂号信息
	 * @param fUid
	 * @return
	 */
	public List<Appointment> GetAppointmentArray(String fUid) {
		// Each reply child is one appointment row with at least sixteen positional properties, in
		// the order listed in the comment below.
		String methodName = "GetAppointmentArray";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("fUid", fUid);
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		List<Appointment> lst = new ArrayList<Appointment>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			//@0fID,@1fUid,@2fHospitalName,@3fDoctorName,@4fTitle,@5fDeptName,@6fImgUrl,
			//				@7fOutpatientType,@8fCost,@9fVisitTime,@10fPatientName,@11fPatientAge,
			//				@12fPatientSex,@13fPatientPhone,@14fUpdateDate,@15fhp_id
			Appointment c = new Appointment();
			// Only fID is parsed as a number (default 1); every other field, including cost, age
			// and hospital id, stays a string.
			c.fID = soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1
					: Integer.valueOf(soapChildsChilds.getProperty(0).toString());
			c.fUid = soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(1).toString(); 
			c.fHospitalName = soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(2).toString(); 
			c.fDoctorName = soapChildsChilds.getProperty(3).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(3).toString(); 
			c.fTitle = soapChildsChilds.getProperty(4).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(4).toString(); 
			c.fDeptName = soapChildsChilds.getProperty(5).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(5).toString(); 
			c.fImgUrl = soapChildsChilds.getProperty(6).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(6).toString(); 
			c.fOutpatientType = soapChildsChilds.getProperty(7).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(7).toString(); 
			c.fCost = soapChildsChilds.getProperty(8).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(8).toString(); 
			c.fVisitTime = soapChildsChilds.getProperty(9).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(9).toString(); 
			c.fPatientName = soapChildsChilds.getProperty(10).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(10).toString(); 
			c.fPatientAge = soapChildsChilds.getProperty(11).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(11).toString(); 
			c.fPatientSex = soapChildsChilds.getProperty(12).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(12).toString(); 
			c.fPatientPhone = soapChildsChilds.getProperty(13).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(13).toString(); 
			c.fUpdateDate = soapChildsChilds.getProperty(14).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(14).toString(); 
			// fhp_id is stored as a string here, though the other methods take the hospital id as
			// an int.
			c.fhp_id = soapChildsChilds.getProperty(15).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(15).toString();
			lst.add(c);
		}
		return lst;
	}
	
	/**
	 * 根据fID获取挂号单信息，需要当前预定的医药机构的fhp_id和当前处于预定状态的appointment对应的ID；
	 * @param fhp_id 要查找的挂号信息的医药机构的id
	 * @param fID 要查找的挂号单的ID
	 * @return
	 */
	public Appointment GetAppointment(int fhp_id,int fID) {
		// Looks up one appointment by hospital id and appointment id and returns a single bean
		// rather than a list.
		String methodName = "GetAppointment";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("fhp_id", fhp_id);
		rpc.addProperty("fID", fID);
		 
		// The reply object itself must hold the sixteen fields at indexes 0 to 15; an index that
		// is not there makes getProperty throw.
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);

		Appointment c = new Appointment();
		// This method reads fields from the top-level reply object and not from child rows; an
		// empty field is read as in GetAppointmentArray.
		c.fID = soapChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1
				: Integer.valueOf(soapChilds.getProperty(0).toString());
		c.fUid = soapChilds.getProperty(1).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(1).toString();
		c.fHospitalName = soapChilds.getProperty(2).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(2).toString();
		c.fDoctorName = soapChilds.getProperty(3).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(3).toString();
		c.fTitle = soapChilds.getProperty(4).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(4).toString();
		c.fDeptName = soapChilds.getProperty(5).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(5).toString();
		c.fImgUrl = soapChilds.getProperty(6).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(6).toString();
		c.fOutpatientType = soapChilds.getProperty(7).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(7).toString();
		c.fCost = soapChilds.getProperty(8).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(8).toString();
		c.fVisitTime = soapChilds.getProperty(9).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(9).toString();
		c.fPatientName = soapChilds.getProperty(10).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(10).toString();
		c.fPatientAge = soapChilds.getProperty(11).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(11).toString();
		c.fPatientSex = soapChilds.getProperty(12).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(12).toString();
		c.fPatientPhone = soapChilds.getProperty(13).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(13).toString();
		c.fUpdateDate = soapChilds.getProperty(14).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(14).toString();
		c.fhp_id = soapChilds.getProperty(15).toString().equals(EMPTY_STR) ? ""
				: soapChilds.getProperty(15).toString();
		 
		// The bean is returned even if every field was empty, in which case fID is 1 and every
		// string is "".
		return c;
	}

	/**
	 * Books an appointment: the ids go out as ints, while the visit time and patient details go
	 * out as strings, and the reply text is returned unparsed.
	 */
	public String AddAppointment(int fhp_id,String fUid,int fDepartmentID,int fDoctorID,String fVisitTime,String fPatientName,
			String fPatientAge,String fPatientSex,String fPatientPhone) {
		String methodName = "AddAppointment";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName); 
		rpc.addProperty("fhp_id", fhp_id);
		rpc.addProperty("fUid", fUid);
		rpc.addProperty("fDepartmentID", fDepartmentID);
		rpc.addProperty("fDoctorID", fDoctorID);
		rpc.addProperty("fVisitTime", fVisitTime);
		rpc.addProperty("fPatientName", fPatientName);
		rpc.addProperty("fPatientAge", fPatientAge);
		rpc.addProperty("fPatientSex", fPatientSex);
		rpc.addProperty("fPatientPhone", fPatientPhone);
		return wsHelper.GetResponse(rpc, methodName);
	}
	 
	
	/**
	 * 删除用户选中的挂号信息
	 * @param fID 挂号信息的对应的挂号单的Id
	 * @return 返回删除结果的相关状态
	 */
	public String DelAppointment(int fhp_id,int fID) {
		String methodName = "DelAppointment";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);  
		// Properties are added as fID then fhp_id, the reverse of the parameter order; the server
		// matches them by key.
		rpc.addProperty("fID", fID); 
		rpc.addProperty("fhp_id", fhp_id); 
		return wsHelper.GetResponse(rpc, methodName);
	} 
	
	/**
	 * 返回指定医药机构和科室的医生队列信息
	 * @param fhp_id
	 * @param fDeptID
	 * @return
	 */
	public List<DoctorQueue> GetDoctorQueue(int fhp_id,int fDeptID) {
		// The department id parameter fDeptID is sent under the key "fDeptId".
		String methodName = "GetDoctorQueue";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("fhp_id", fhp_id);
		rpc.addProperty("fDeptId", fDeptID);
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		System.out.println("GetDoctorQueue soapChilds------->"+soapChilds);
		List<DoctorQueue> lst = new ArrayList<DoctorQueue>();
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			DoctorQueue c = new DoctorQueue();
			c.fID = soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1
					: Integer.valueOf(soapChildsChilds.getProperty(0).toString());
			c.fDoctorName = soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(1).toString(); 
			c.fDeptName = soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(2).toString(); 
			c.fTitle = soapChildsChilds.getProperty(3).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(3).toString(); 
			c.fSpecialty = soapChildsChilds.getProperty(4).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(4).toString(); 
			// Queue length and average wait fall back to -1 when empty, so -1 means no value in
			// the reply; other text must be an integer.
			c.fQueueNum = soapChildsChilds.getProperty(5).toString().equals(EMPTY_STR) ? -1
					: Integer.valueOf(soapChildsChilds.getProperty(5).toString()); 
			c.fAverageWaitingTime = soapChildsChilds.getProperty(6).toString().equals(EMPTY_STR) ? -1
					: Integer.valueOf(soapChildsChilds.getProperty(6).toString()); 
			// Online status is true only for the text "true" in any letter case; empty gives
			// false.
			c.fIsOnLine = soapChildsChilds.getProperty(7).toString().equals(EMPTY_STR) ? false
					: Boolean.valueOf(soapChildsChilds.getProperty(7).toString()); 
			c.fImgUrl = soapChildsChilds.getProperty(8).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(8).toString();  
			lst.add(c);
		}
		return lst;
	} 
	
	/**
	 * 返回检查科室信息
	 * @param fhp_id
	 * @return
	 */
	public List<CheckDeptQueue> GetCheckDeptQueue(int fhp_id) { 
		// Fetches the check-department queues for one hospital; each row gives an item id, name,
		// queue count and average wait.
		String methodName = "GetCheckDeptQueue";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("fhp_id", fhp_id); 
		SoapObject soapChilds = wsHelper.GetResponseList(rpc, methodName);
		System.out.println("GetDoctorQueue soapChilds------->"+soapChilds);
		List<CheckDeptQueue> lst = new ArrayList<CheckDeptQueue>();
		// "|'ItemID': 检查科室编号,
				//'ItemName': 检查科室名称,
				//'QueueNum': 排队人数,
				//'AverageWatingTime': 平均等待时间|";
		for (int i = 0; i < soapChilds.getPropertyCount(); i++) {
			SoapObject soapChildsChilds = (SoapObject) soapChilds.getProperty(i);
			CheckDeptQueue c = new CheckDeptQueue();
			// Item id falls back to 1 when empty, while queue count and average wait stay as text
			// and default to "".
			c.fItemID = soapChildsChilds.getProperty(0).toString().equals(EMPTY_STR) ? 1
					: Integer.valueOf(soapChildsChilds.getProperty(0).toString());
			c.fItemName = soapChildsChilds.getProperty(1).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(1).toString(); 
			c.fQueueNum = soapChildsChilds.getProperty(2).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(2).toString(); 
			// The field is spelled fAverageWatingTime, matching the key in the comment above and
			// unlike DoctorQueue.fAverageWaitingTime.
			c.fAverageWatingTime = soapChildsChilds.getProperty(3).toString().equals(EMPTY_STR) ? ""
					: soapChildsChilds.getProperty(3).toString(); 
			
			lst.add(c);
		}
		return lst;
		
	}
}
