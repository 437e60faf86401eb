/*
 * Defines the server result codes that ExecResult.code is compared against, most carrying an
 * ErrorDesc text, and maps a code back to that text by reflection.
 */
package unnamed;

import java.lang.reflect.Field;

public class ResultCode {

    /**
     * Descriptions are found by field value through reflection.
     */
    @ErrorDesc(value = "操作成功")
    public static final int SUCCESS	= 0;

    @ErrorDesc(value = "Token失效")
    public static final int TOKEN_INVALID	= 21014;
    @ErrorDesc(value = "Token失效")
    public static final int TOKEN_INVALID_ALT	= 21013;

    @ErrorDesc(value = "当前已是最新版本")
    public static final int LATEST_VERSION	= 21015;
    @ErrorDesc(value = "未绑定任何银行卡")
    public static final int NO_BANK_CARD	= 21016;

    @ErrorDesc(value = "身份证号码格式不正确")
    public static final int ID_CARD_FORMAT_ERROR	= 21017;
    @ErrorDesc(value = "投资金额必须为数字")
    public static final int INVESTMENT_NOT_NUMBER	= 21018;
    @ErrorDesc(value = "投资金额必须为最小投资金额的整数倍")
    public static final int INVESTMENT_NOT_MULTIPLE	= 21019;
    @ErrorDesc(value = "投资金额不能大于最大投资金额")
    public static final int INVESTMENT_TOO_LARGE	= 21020;
    @ErrorDesc(value = "投资金额不能小于最小投资金额")
    public static final int INVESTMENT_TOO_SMALL	= 21021;

    @ErrorDesc(value = "银行卡号格式不正确")
    public static final int BANK_CARD_FORMAT_ERROR	= 21022;
    @ErrorDesc(value = "新用户，可以直接投资")
    public static final int NEW_USER	= 21023;
    @ErrorDesc(value = "您已经购买过，不能再投资新人特惠标！")
    public static final int ALREADY_BOUGHT	= 21025;
    @ErrorDesc(value = "手机号码格式不正确")
    public static final int PHONE_FORMAT_ERROR	= 20029;

    /**
     * Has no ErrorDesc, so getDescription(30001) returns null; handleErrorCode shows nothing for
     * this code.
     */
    public static final int LOGIN_EXPIRED	= 30001;

	/**
	 * Looks up a public int field whose value equals the code and returns its ErrorDesc text. Returns
	 * null when there is no such field or no annotation.
	 */
	public static String getDescription(int code) {
		String result = null;
		try {
            // getFields lists public fields only, and the first field whose value matches wins;
            // for example, 21016 returns NO_BANK_CARD's text, while 1111 matches no field and
            // gives null.
            for (Field codeField : ResultCode.class.getFields()) {
                // getInt(null) reads a static value; every int field here is static, so no
                // instance is needed.
                if (codeField.getType() == int.class && codeField.getInt(null) == code) {
                    ErrorDesc annotation = codeField.getAnnotation(ErrorDesc.class);
                    result = annotation == null ? null : annotation.value();
                    break;
                }
            }
		} catch (Exception e) {
		}
		
		return result;
	}
}
