/*
 * Serializable carrier for a credit verification request. It holds a name, ID number, education
 * entries, photo data and non-Chinese certificate details, tagged with a VERIFY_TYPE constant. Its
 * one piece of logic is getSubIDNumber, which masks the ID number for display.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

import com.calrero.base.bean.EduExperience;

import java.io.Serializable;
import java.util.List;

public class CreditVerifyDTO implements Serializable {

	public static final String DTO = "dto";

	public static final String VERIFY_TYPE = "verify_type";

	private String name;

	private List<EduExperience> eduExps;

	private String avatar;
	/*
	 * 存放身份证图片(正反) 用户社保图片，学历证书对应字段
	 */
	private String eduPic;
	/*
	 * 资格证书结构
	 */
	private List<String> nonChineseCertificates;
	/*
	 * 资格证书类型
	 */
	private String nonChineseCertificateType;
	
	private String nonChineseCertificateNum;
	
	private String idNumber;

	/**
	 * Expected to hold one of the VERIFY_TYPE constants 1 to 6; the no-argument constructor leaves
	 * it 0, which matches none of them.
	 */
	private int verifyType;

	public static final int VERIFY_TYPE_ALL = 1;

	public static final int VERIFY_TYPE_ID = 2;

	public static final int VERIFY_TYPE_EDU = 3; // 学历认证

	public static final int VERIFY_TYPE_PHOTO = 4; // 用户社保 or 简历

	public static final int VERIFY_TYPE_CRIME = 5;

	public static final int VERIFY_TYPE_NON_CHINESE_PHOTO = 6; // 资格证书
	/**
	 * 身份证的长度18位
	 */
	public static final int ID_LENGTH = 18;



	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public List<EduExperience> getEduExps() {
		return eduExps;
	}

	public void setEduExps(List<EduExperience> eduExps) {
		this.eduExps = eduExps;
	}



	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public int getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(int verifyType) {
		this.verifyType = verifyType;
	}
	
	
	public String getEduPic() {
		return eduPic;
	}

	public void setEduPic(String eduPic) {
		this.eduPic = eduPic;
	}
	
	

	public List<String> getNonChineseCertificates() {
		return nonChineseCertificates;
	}
	

	public String getNonChineseCertificateType() {
		return nonChineseCertificateType;
	}

	public String getNonChineseCertificateNum() {
		return nonChineseCertificateNum;
	}

	/**
	 * Masks the ID number with a fixed "****" whatever the hidden length. Null or empty gives "".
	 * A length of 1 or 2 is returned unmasked. Lengths 3 to 7 keep the first and last character,
	 * so "ABCDE" gives "A****E". Length 8 or more keeps the first three and last four, so
	 * "12345678" gives "123****5678".
	 */
	public String getSubIDNumber() {
		String idNumber = getIdNumber();
		if (!TextUtils.isEmpty(idNumber)) {
			if (idNumber.length() < 3) {
				return idNumber;
			} else if (idNumber.length() < 8) {
				String prefix = idNumber.substring(0, 1);
				String suffix = idNumber.substring(idNumber.length() - 1, idNumber.length());
				return prefix.concat("****").concat(suffix);
			} else {
				// At 8 characters or more the kept prefix and suffix never overlap, since 3 plus 4
				// is under 8.
				String prefix = idNumber.substring(0, 3);
				String suffix = idNumber.substring(idNumber.length() - 4, idNumber.length());
				return prefix.concat("****").concat(suffix);
			}
		}
		return "";
	}

	public void setNonChineseCertificates(List<String> nonChineseCertificates) {
		this.nonChineseCertificates = nonChineseCertificates;
	}

	public void setNonChineseCertificateType(String nonChineseCertificateType) {
		this.nonChineseCertificateType = nonChineseCertificateType;
	}

	public void setNonChineseCertificateNum(String nonChineseCertificateNum) {
		this.nonChineseCertificateNum = nonChineseCertificateNum;
	}
	
	

	public CreditVerifyDTO(String name, String idNumber, int verifyType) {
		this.name = name;
		this.idNumber = idNumber;
		this.verifyType = verifyType;
	}

	/**
	 * Leaves name null, unlike the three-argument constructor.
	 */
	public CreditVerifyDTO(String idNumber, int verifyType) {
		this.idNumber = idNumber;
		this.verifyType = verifyType;
	}

	public CreditVerifyDTO() {
	}

}
