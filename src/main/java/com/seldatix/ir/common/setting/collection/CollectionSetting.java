/*
 * Root of the collection setting XML, bound by field: an index base directory and the list of
 * category settings that FullIndexer processes one after another.
 */
package com.seldatix.ir.common.setting.collection;

import com.seldatix.ir.util.common.IrProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "collectionSetting")
@XmlAccessorType(XmlAccessType.FIELD)
public class CollectionSetting {
	/** 색인기 데이터 디렉토리. 상대 경로는 IR 홈 기준 */
	private String baseDirectory;

	private List<CategorySettingType> categorySetting = new ArrayList<CategorySettingType>();

	public String getBaseDirectory() {
		String home = IrProperties.getHomeDir();
		// A relative base directory is joined to the home directory only when IrProperties holds
		// one. With no home, or with an absolute path, the stored value comes back unchanged; for
		// example, home /ir and col give /ir/col.
		if (home == null || new File(baseDirectory).isAbsolute())
			return baseDirectory;
		return new File(home, baseDirectory).getPath();
	}

	public List<CategorySettingType> getCategorySetting() {
		return categorySetting;
	}
}
