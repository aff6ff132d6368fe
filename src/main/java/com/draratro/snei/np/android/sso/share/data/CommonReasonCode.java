/*
 * Defines the integer reason codes that report success or a failure category in the SSO client,
 * and two helpers that split and build those codes. Each failure code is a category value in the
 * upper 16 bits plus a small offset in the lower 16 bits. getCategory keeps the upper half, and
 * makeReasonCode joins a category with an offset. The upper-half values all set bit 31, so every
 * failure code is a negative int, while OK is 0. isUserCancel and shouldReplaceToUserCanceled sort
 * codes that count as a user cancellation.
 */
package com.draratro.snei.np.android.sso.share.data;

public class CommonReasonCode {
	
	/**
	 * Zero has no category bits set, so getCategory(OK) returns 0 and it can never match any mask
	 * below.
	 */
	public static final int OK = 0;

	/* Codes combined with a category mask through makeReasonCode. */
	public static final int CODE_INTERNAL_UNKNOWN = 0xFF;
	public static final int CODE_NW_UNKNOWN = 0xFF;
	@Deprecated
	public static final int CODE_NW_T_NO_HTTP_RESPONSE = 0x0001;
	public static final int CODE_NW_T_CONNECTION_TIMEOUT = 0x0002;
	@Deprecated
	public static final int CODE_NW_T_CONNECTION_POOL_TIMEOUT = 0x0003;
	public static final int CODE_NW_T_CONNECT = 0x0004;
	public static final int CODE_NW_T_NO_ROUTE_TO_HOST = 0x0005;
	@Deprecated
	public static final int CODE_NW_P_AUTHENTICATION = 0x0010;
	public static final int CODE_NW_S_SSL = 0x0020;
	public static final int CODE_NW_S_SSL_HANDSHAKE = 0x0021;
	public static final int CODE_NW_S_SSL_KEY = 0x0022;
	public static final int CODE_NW_S_SSL_PEER_UNVERIFIED = 0x0023;
	public static final int CODE_NW_S_SSL_PROTOCOL = 0x0024;
	/**
	 * The protocol offsets reuse the low values 1 to 3 already taken by the network offsets, so a
	 * bare offset is ambiguous until it is combined with a PR or NW mask.
	 */
	public static final int CODE_PR_INVALID_RESPONSE = 0x0001;
	public static final int CODE_PR_INVALID_DATA = 0x0002;
	public static final int CODE_PR_INVALID_REDIRECT_RESPONSE = 0x0003;

	/*
	Masks.
	*/
	public static final int CATEGORY_MASK 		= 0xFFFF0000;

	/**
	 * Each mask's lower 16 bits are zero, so adding an offset below 0x10000 gives the same result
	 * as ORing it, and getCategory returns the mask unchanged. Example: VERSA_SV_MASK + 0x0014 =
	 * 0x80030014, and 0x80030014 & 0xFFFF0000 = 0x80030000.
	 */
	public static final int BROWSER_MASK 		= 0x800B0000;
	public static final int GENERAL_MASK 		= 0x80F00000;
	/**
	 * INTERNAL_MASK, GENERAL_MASK and ACC_MASK use bits above the 0x800X range that most masks
	 * use, but CATEGORY_MASK still keeps all 16 upper bits, so they remain distinct categories.
	 */
	public static final int INTERNAL_MASK 		= 0x8F000000;
	public static final int STORAGE_MASK 		= 0x800C0000;
	public static final int USER_MASK 			= 0x800F0000;
	public static final int ACC_MASK			= 0x80100000;
	public static final int VERSION_MASK 		= 0x800A0000;
	public static final int SEC_MASK 			= 0x800E0000;
	public static final int WL_PR_MASK 			= 0x80080000;
	public static final int WL_SV_MASK 			= 0x80090000;
	public static final int WL_NW_MASK 			= 0x80070000;
	public static final int VERSA_PR_MASK 		= 0x80020000;
	public static final int VERSA_SV_MASK 		= 0x80030000;
	public static final int VERSA_NW_MASK 		= 0x80010000;
	public static final int ACCOUNT_WEBAPP_MASK	= 0x80130000;
	public static final int WB_MASK				= 0x800D0000;
	public static final int SSO_SERVICE_RM_MASK	= 0x80120000;
	public static final int SSO_SERVICE_PR_MASK	= 0x80110000;

	/* Category: Common	Subcategory:	Version checking module */
	public static final int VERSION_UPDATE_REQUIRED = VERSION_MASK + 0x0080;
	public static final int VERSION_TERMINATED = VERSION_MASK + 0x0081;
	public static final int VERSION_INETRNAL = VERSION_MASK + 0x0001;
	public static final int VERSION_INVALID_PARAMETER = VERSION_MASK + 0x0002;
	public static final int VERSION_CANNOT_CONNECT_URL = VERSION_MASK + 0x0003;
	public static final int VERSION_CANNOT_READ_XML = VERSION_MASK + 0x0004;
	public static final int VERSION_INVALID_XML = VERSION_MASK + 0x0005;
	public static final int VERSION_TIMEOUT = VERSION_MASK + 0x0006;
	public static final int VERSION_HTTP_RESPONSE_NOT_OK = VERSION_MASK + 0x0007;
	
	/* Category: Common	Subcategory:	Security */
	public static final int SEC_NO_SUCH_ALGORITHM = SEC_MASK + 0x0001;
	public static final int SEC_UNKNOWN = SEC_MASK + 0x00FF;
	
	/* Category: Common	Subcategory:	Supportive modules */
	public static final int GENERAL_APK_EXPIRED = GENERAL_MASK + 0x0002;
	public static final int GENERAL_JAR_EXPIRED = GENERAL_MASK + 0x0003;
	public static final int GENERAL_ACTIVITY_NOT_SPECIFIED = GENERAL_MASK + 0x0004;
	public static final int GENERAL_RETRIEVE_SERVER_TIME_FAILED = GENERAL_MASK + 0x0001;
	
	
	/* Category: Common	Subcategory:	Browser associated module */
	public static final int BROWSER_NOT_FOUND = BROWSER_MASK + 0x0001;
	
	
	/**
	 * The storage offsets run in reverse order of declaration; only the numeric values matter for
	 * comparisons.
	 */
	public static final int STORAGE_ACCOUNT_LOAD_FAILED = STORAGE_MASK + 0x0003;
	public static final int STORAGE_ACCOUNT_SAVE_FAILED = STORAGE_MASK + 0x0002;
	public static final int STORAGE_PREF_COMMIT_FAILED = STORAGE_MASK + 0x0001;
	
	/* Category: Common	Subcategory:	Account checking module */
 	public static final int ACC_DIFFERENT = ACC_MASK + 0x0002;
 	public static final int ACC_NOT_REGISTERED = ACC_MASK + 0x0001;

	/* Category: Common	Subcategory:	Internal error */
	public static final int INTERNAL_UNKNOWN = INTERNAL_MASK + 0x00FF;
	
	/* This exception is for only user cancellation. */ 
	public static final int USER_CANCELED = USER_MASK + 0x0001;
	
	
	/* Category: Common	Subcategory:	Server errors	 */
	public static final int VERSA_NO_DATA_FOUND = VERSA_SV_MASK+0x00000004;
	/**
	 * VERSA_SERVICE_END has offset 0, so the code equals its own category value and getCategory
	 * returns it unchanged.
	 */
	public static final int VERSA_SERVICE_END = VERSA_SV_MASK;
	public static final int VERSA_BAD_REQUEST = VERSA_SV_MASK+0x00000001;
	public static final int VERSA_UNKNOWN = VERSA_SV_MASK+0x00000002;
	public static final int VERSA_UNKNOWN_RESOURCE = VERSA_SV_MASK+0x00000005;
	public static final int VERSA_INVALID_LOGIN = VERSA_SV_MASK + 0x00000014;
	public static final int VERSA_INACTIVE_ACCOUNT = VERSA_SV_MASK + 0x0000001B;
	public static final int VERSA_SUSPENDED_ACCOUNT = VERSA_SV_MASK + 0x0000001C;
	public static final int VERSA_SUSPENDED_DEVICE = VERSA_SV_MASK + 0x0000001D;
	
	/**
	 * VERSA_ACCESS_DENIED is a server code, but isUserCancel and shouldReplaceToUserCanceled both
	 * treat it as a user cancellation.
	 */
	public static final int VERSA_ACCESS_DENIED = VERSA_SV_MASK + 0x0000104A;
	/**
	 * 0x0001002 and 0x1002 are the same number, so this resolves to 0x80031002 like the other
	 * 0x1xxx server offsets; leading zeros in these literals never change a value.
	 */
	public static final int VERSA_MANDATORY_PARAM_MISSING = VERSA_SV_MASK + 0x0001002;
	public static final int VERSA_PARAM_MALFORMED = VERSA_SV_MASK + 0x00001003;
	public static final int VERSA_MALFORMED_BODY = VERSA_SV_MASK+0x00001024;
	public static final int VERSA_RESOURCE_NOT_IMPLEMENTED = VERSA_SV_MASK + 0x00001078;
	public static final int VERSA_PARAM_EXPIRED = VERSA_SV_MASK+0x00001072;
	public static final int VERSA_GCIM_ONLY_ACCOUNT = VERSA_SV_MASK+0x00001073;
	public static final int VERSA_INVALID_CLIENT = VERSA_SV_MASK + 0x0000104D;
	public static final int VERSA_USER_IS_NOT_AUTHENTICATED = VERSA_SV_MASK + 0x00001045;

	public static final int VERSA_CLIENT_NOT_FOUND = VERSA_SV_MASK + 0x00001041;
	public static final int VERSA_CLIENT_NOT_FOUND_2 = VERSA_SV_MASK + 0x1044;
	public static final int VERSA_DEVICE_NOT_FOUND = VERSA_SV_MASK + 0x00001005;
	public static final int VERSA_ACCOUNT_NOT_FOUND = VERSA_SV_MASK + 0x00001004;
	
	public static final int VERSA_INVALID_SCOPE = VERSA_SV_MASK + 0x00001039;
	public static final int VERSA_SCOPE_NOT_FOUND = VERSA_SV_MASK + 0x00001046;
	public static final int VERSA_INVALID_REFRESH_TOKEN = VERSA_SV_MASK + 0x0000103F;
	public static final int VERSA_REDIRECT_URI_MISMATCH = VERSA_SV_MASK + 0x0000104E;
	public static final int VERSA_TOKEN_EXPIRED = VERSA_SV_MASK + 0x0000104b;
	public static final int VERSA_TOKEN_INVALID = VERSA_SV_MASK + 0x0000104c;
	public static final int VERSA_ACCONT_BANNED = VERSA_SV_MASK + 0x00001050;
	
	public static final int VERSA_CLIENT_ALREADY_EXISTS = VERSA_SV_MASK + 0x00001043;

	public static final int VERSA_INVALID_TOKEN = VERSA_SV_MASK + 0x00001001;
	public static final int VERSA_INSUFFICIENT_SCOPE = VERSA_SV_MASK + 0x00001012;
	public static final int VERSA_INVALID_CREDENTIALS = VERSA_SV_MASK + 0x1006;

	public static final int VERSA_INVALID_SERVICE_ENTITY = VERSA_SV_MASK + 0x00001007;
	public static final int VERSA_PARAM_X_DUPLICATED = VERSA_SV_MASK + 0x00000fff;
	public static final int VERSA_PARAM_NOT_SUPPORTED = VERSA_SV_MASK + 0x00001034;
	
	public static final int VERSA_QUERY_NOT_ALLOWED_FOR_POST = VERSA_SV_MASK + 0x00001022;
	public static final int VERSA_MISSING_MANDATORY_ACCOUNT_ATTRIBS = VERSA_SV_MASK + 0x00001027;
	public static final int VERSA_INVALID_REQUEST = VERSA_SV_MASK + 0x00001036;
	public static final int VERSA_UNAUTHORIZED_CLIENT = VERSA_SV_MASK + 0x0001037;
	public static final int VERSA_UNSUPPORTED_GRANT_TYPE = VERSA_SV_MASK + 0x00001038;
	public static final int VERSA_TOKEN_NOT_FOUND = VERSA_SV_MASK + 0x103B;
	public static final int VERSA_RES_ID_COULD_NOT_BE_FOUND = VERSA_SV_MASK + 0x00001033;
	/**
	 * These three re-acceptance codes use unrelated offsets (0x0067, 0x1042 and 0x107E), so a
	 * check for re-acceptance must compare all three separately.
	 */
	public static final int VERSA_TOSUA_REACCEPTANCE_PRESENTED = VERSA_SV_MASK + 0x00000067;
	public static final int VERSA_TOSUA_REACCEPTANCE_PRESENTED_FOR_SUB = VERSA_SV_MASK + 0x00001042;
	public static final int VERSA_TOSUA_REACCEPTANCE_PRESENTED_FOR_SUB2 = VERSA_SV_MASK + 0x107E;

	public static final int VERSA_PASSWORD_EXPIRED = VERSA_SV_MASK + 0x0000064;
	public static final int VERSA_UNDER_AGE_ACCOUNT = VERSA_SV_MASK + 0x53;
	public static final int VERSA_INVALID_DEVICE_ID = VERSA_SV_MASK + 0x54;
	
	// Server error
	public static final int VERSA_METHOD_NOT_ALLOWED = VERSA_SV_MASK + 0x000104F;
	public static final int VERSA_BACKEND_ERROR = VERSA_SV_MASK + 0x00001071;
	public static final int VERSA_FAILED_AGE_REQUIREMENT = VERSA_SV_MASK + 0x32;
	
	public static final int VERSA_EMAIL_VERIFICATION_PRESENTED = VERSA_SV_MASK + 0x00000033;
	public static final int VERSA_INVALID_COUNTRY = VERSA_SV_MASK + 0x47;
	public static final int VERSA_NO_DETAILS_AVAILABLE = VERSA_SV_MASK + 0x00001040;
	public static final int VERSA_WRONG_TOSUA_PRESENTED = VERSA_SV_MASK + 0x0000040;
	public static final int VERSA_MAX_DEVICE_EXCEEDED = VERSA_SV_MASK + 0x1008;
	public static final int VERSA_MAX_ACCOUNT_EXCEEDED = VERSA_SV_MASK + 0x1009;
	 
	
	/* Category: Common	Subcategory:	Network error	*/
	public static final int VERSA_NW_UNKNOWN					= VERSA_NW_MASK + 0x00FF;
	@Deprecated
	public static final int VERSA_NW_T_NO_HTTP_RESPONSE			= VERSA_NW_MASK + 0x0001;
	public static final int VERSA_NW_T_CONNECTION_TIMEOUT		= VERSA_NW_MASK + 0x0002;
	@Deprecated
	public static final int VERSA_NW_T_CONNECTION_POOL_TIMEOUT	= VERSA_NW_MASK + 0x0003;
	public static final int VERSA_NW_T_CONNECT					= VERSA_NW_MASK + 0x0004;
	public static final int VERSA_NW_T_NO_ROUTE_TO_HOST			= VERSA_NW_MASK + 0x0005;
	@Deprecated
	public static final int VERSA_NW_P_AUTHENTICATION			= VERSA_NW_MASK + 0x0010;
	public static final int VERSA_NW_S_SSL						= VERSA_NW_MASK + 0x0020;
	public static final int VERSA_NW_S_SSL_HANDSHAKE			= VERSA_NW_MASK + 0x0021;
	public static final int VERSA_NW_S_SSL_KEY					= VERSA_NW_MASK + 0x0022;
	public static final int VERSA_NW_S_SSL_PEER_UNVERIFIED		= VERSA_NW_MASK + 0x0023;
	public static final int VERSA_NW_S_SSL_PROTOCOL				= VERSA_NW_MASK + 0x0024;
	
	
	/* Category: Common	Subcategory:	Protocol	data */
	public static final int VERSA_PR_INVALID_DATA = VERSA_PR_MASK + 0x0002;
	/* Category: Common	Subcategory:	Protocol	response */
	public static final int VERSA_PR_INVALID_RESPONSE = VERSA_PR_MASK + 0x0001;
	public static final int VERSA_PR_INVALID_REDIRECT_RESPONSE = VERSA_PR_MASK + 0x0003;

	
	/**
	 * WL_SV_MASK is 0x80090000, so WL_SV_PERMISSION_DENIED is 0x80090001.
	 */
	public static final int WL_SV_PERMISSION_DENIED 					= WL_SV_MASK + 0x0001;

	/* Category: Common	Subcategory:	Protocol	data */
	public static final int WL_PR_INVALID_DATA 				= WL_PR_MASK + 0x0002;
	/* Category: Common	Subcategory:	Protocol	response */
	public static final int WL_PR_INVALID_RESPONSE 			= WL_PR_MASK + 0x0001;

	
	/* Category: Common	Subcategory:	Network error	*/
	public static final int WL_NW_UNKNOWN								= WL_NW_MASK + 0x00FF;
	@Deprecated
	public static final int WL_NW_T_NO_HTTP_RESPONSE					= WL_NW_MASK + 0x0001;
	public static final int WL_NW_T_CONNECTION_TIMEOUT					= WL_NW_MASK + 0x0002;
	@Deprecated
	public static final int WL_NW_T_CONNECTION_POOL_TIMEOUT				= WL_NW_MASK + 0x0003;
	public static final int WL_NW_T_CONNECT								= WL_NW_MASK + 0x0004;
	public static final int WL_NW_T_NO_ROUTE_TO_HOST					= WL_NW_MASK + 0x0005;
	@Deprecated
	public static final int WL_NW_P_AUTHENTICATION						= WL_NW_MASK + 0x0010;
	public static final int WL_NW_S_SSL									= WL_NW_MASK + 0x0020;
	public static final int WL_NW_S_SSL_HANDSHAKE						= WL_NW_MASK + 0x0021;
	public static final int WL_NW_S_SSL_KEY								= WL_NW_MASK + 0x0022;
	public static final int WL_NW_S_SSL_PEER_UNVERIFIED				= WL_NW_MASK + 0x0023;
	public static final int WL_NW_S_SSL_PROTOCOL						= WL_NW_MASK + 0x0024;

	/*
	 * WebBrowser failure code
	 */
	public static final int WB_AUTHENTICATION = WB_MASK + 0x0001;
	public static final int WB_BAD_URL = WB_MASK + 0x0002;
	public static final int WB_CONNECT = WB_MASK + 0x0003;
	public static final int WB_FAILED_SSL_HANDSHAKE = WB_MASK + 0x0004;
	public static final int WB_FILE = WB_MASK + 0x0005;
	public static final int WB_FILE_NOT_FOUND = WB_MASK + 0x0006;
	public static final int WB_HOST_LOOKUP = WB_MASK + 0x0007;
	public static final int WB_IO = WB_MASK + 0x0008;
	public static final int WB_PROXY_AUTHENTICATION = WB_MASK + 0x0009;
	public static final int WB_REDIRECT_LOOP = WB_MASK + 0x0010;
	public static final int WB_TIMEOUT = WB_MASK + 0x0011;
	public static final int WB_TOO_MANY_REQUESTS = WB_MASK + 0x0012;
	public static final int WB_UNKNOWN = WB_MASK + 0x0013;
	public static final int WB_UNSUPPORTED_AUTH_SCHEME = WB_MASK + 0x0014;
	public static final int WB_UNSUPPORTED_SCHEME = WB_MASK + 0x0015;
	
	/**
	 * The SSL certificate failures of the web browser start at offset 0x0081, set apart from the
	 * general browser failures at 0x0001–0x0015.
	 */
	public static final int WB_SSL_DATE_INVALID = WB_MASK + 0x0081;
	public static final int WB_SSL_EXPIRED = WB_MASK + 0x0082;
	public static final int WB_SSL_IDMISMATCH = WB_MASK + 0x0083;
	public static final int WB_SSL_INVALID = WB_MASK + 0x0084;
	public static final int WB_SSL_MAX_ERROR = WB_MASK + 0x0085;
	public static final int WB_SSL_NOTYETVALID = WB_MASK + 0x0086;
	public static final int WB_SSL_UNTRUSTED = WB_MASK + 0x0087;
	
	/* ============================== NP SSO Service ============================== */
	public static final int SSO_SERVICE_RM_INVALID_REQUEST		= SSO_SERVICE_RM_MASK + 0x0001;
	public static final int SSO_SERVICE_RM_INVALID_ARGUMENT		= SSO_SERVICE_RM_MASK + 0x0002;
	public static final int SSO_SERVICE_RM_UNKNOWN				= SSO_SERVICE_RM_MASK + 0x0004;
	public static final int SSO_SERVICE_RM_MALICIOUS_DATA		= SSO_SERVICE_RM_MASK + 0x0003;
	
	public static final int SSO_SERVICE_PR_C_BIND_FAILED		= SSO_SERVICE_PR_MASK + 0x0001;
	public static final int SSO_SERVICE_PR_C_INVOKE_FAILED		= SSO_SERVICE_PR_MASK + 0x0003;
	public static final int SSO_SERVICE_PR_C_UNKNOWN_TASK		= SSO_SERVICE_PR_MASK + 0x0002;
	public static final int SSO_SERVICE_PR_C_ACTIVITY_NOT_FOUND	= SSO_SERVICE_PR_MASK + 0x0005;
	public static final int SSO_SERVICE_PR_C_INVALID_RESPONSE	= SSO_SERVICE_PR_MASK + 0x0004;
	public static final int SSO_SERVICE_PR_S_INVALID_DATA		= SSO_SERVICE_PR_MASK + 0x0006;
	public static final int SSO_SERVICE_PR_S_UNKNOWN			= SSO_SERVICE_PR_MASK + 0x0007;

	/**
	 * Returns the category of a reason code, which is the reason code masked with CATEGORY_MASK.
	 * @param reasonCode Reason code of exception.
	 * @return category of the reason code
	 */
	static public int getCategory(int reasonCode) {
		// The result is correct only when the offset stays below 0x10000, which holds for every
		// code declared here. A larger offset would leak into the category half.
		return reasonCode & CATEGORY_MASK;
	}
	
	/**
	 * Uses bitwise OR, so an offset must fit in the lower 16 bits or it will change the category
	 * bits. Example: makeReasonCode(WL_NW_MASK, CODE_NW_S_SSL) = 0x80070000 | 0x0020 = 0x80070020,
	 * which equals WL_NW_S_SSL. Passing a full code as the category keeps its old offset bits in
	 * the result.
	 */
	static public int makeReasonCode(int category, int code) {
		return category | code;
	}
	
	/**
	 * Returns true for exactly three values: USER_CANCELED, VERSA_ACCESS_DENIED and
	 * ACCOUNT_WEBAPP_CANCELED_BY_USER. The forward reference is legal because the field is a
	 * compile-time constant.
	 */
	static public boolean isUserCancel(int errorCode){
		return errorCode == USER_CANCELED || VERSA_ACCESS_DENIED == errorCode || ACCOUNT_WEBAPP_CANCELED_BY_USER == errorCode;
	}
	
	/**
	 * Accepts the same codes as isUserCancel except USER_CANCELED itself, so a true result marks a
	 * code that differs from USER_CANCELED yet is counted as a cancellation.
	 */
	static public boolean shouldReplaceToUserCanceled(int errorCode){
		return VERSA_ACCESS_DENIED == errorCode || ACCOUNT_WEBAPP_CANCELED_BY_USER == errorCode;
	}
	/* 	Category: Account WebApp	*/
	public static final int ACCOUNT_WEBAPP_MAINTENANCE_MODE 		= ACCOUNT_WEBAPP_MASK + 0x0067;
	public static final int ACCOUNT_WEBAPP_NETWORK_ERROR			= ACCOUNT_WEBAPP_MASK + 0x0066;
	public static final int ACCOUNT_WEBAPP_SESSION_EXPIRED			= ACCOUNT_WEBAPP_MASK + 0x0065;
	public static final int ACCOUNT_WEBAPP_UNEXPECTED_JAVASCRIPT_ERROR	= ACCOUNT_WEBAPP_MASK + 0x0069;
	public static final int ACCOUNT_WEBAPP_UNEXPECTED_SERVER_ERROR	= ACCOUNT_WEBAPP_MASK + 0x0068;
	/**
	 * This is the only account web app code that isUserCancel and shouldReplaceToUserCanceled
	 * match.
	 */
	public static final int ACCOUNT_WEBAPP_CANCELED_BY_USER			= ACCOUNT_WEBAPP_MASK + 0x006A;
	/**
	 * Offset 0x03E7 is 999 in decimal, giving 0x801303E7.
	 */
	public static final int ACCOUNT_WEBAPP_FATAL_ERROR				= ACCOUNT_WEBAPP_MASK + 0x03E7;
	/**
	 * Offset 0 makes ACCOUNT_WEBAPP_UNDEFINED equal ACCOUNT_WEBAPP_MASK, so getCategory returns it
	 * unchanged.
	 */
	public static final int ACCOUNT_WEBAPP_UNDEFINED 				= ACCOUNT_WEBAPP_MASK + 0x0000;
}
