/*
 * Carries one string and two string lists through plain getters and setters, with toString
 * printing all three values.
 */
package com.dorsario.lock.library.firmware;

import java.util.List;

public class TerminusFirmwareBean {
    private String EpCodeStr;
	private List<String> EppList;
	private List<String> CodeList;
	public  List<String> getCodeList() {
		return CodeList;
	}
	public  String getEpCodeStr() {
		return EpCodeStr;
	}
	public  List<String> getEppList() {
		return EppList;
	}
	/**
	 * Stores the caller's list reference, so later changes to that list show through getCodeList;
	 * setEppList behaves the same.
	 */
	public  void setCodeList(List<String> codeList) {
		CodeList = codeList;
	}
	public  void setEpCodeStr(String epCodeStr) {
		EpCodeStr = epCodeStr;
	}
	public  void setEppList(List<String> eppList) {
		EppList = eppList;
	}
	@Override
	public  String toString() {
		// Any field never set prints as null.
		return "TerminusFirmwareBean [EpCodeStr=" + EpCodeStr + ", EppList="
				+ EppList + ", CodeList=" + CodeList + "]";
	}
    
}
