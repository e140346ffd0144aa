/*
 * One category setting, bound from XML by field: the document field that holds comma-separated
 * category ids, and the field whose terms are counted against those ids.
 */
package com.seldatix.ir.common.setting.collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class CategorySettingType {
	/** 카테고리 ID 필드 (LCAT) */
	private String categoryField;

	/** 자질 추출 필드 (BODY) */
	private String featureField;

	public String getCategoryField() {
		return categoryField;
	}

	public String getFeatureField() {
		return featureField;
	}
}
