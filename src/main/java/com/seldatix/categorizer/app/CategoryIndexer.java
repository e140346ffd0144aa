/*
 * Builds a document repository from a collection's data directory, full-indexes it, and can dump
 * the resulting category feature set to a tab-separated text file. Settings come from
 * collectionSetting.xml under home/collection/setting, loaded by JAXB into a static
 * CollectionSetting. index sets settingDir, baseDir, repoDir and categoryID, which save and clear
 * then reuse. save loads the settings itself when index has not run first. main picks the steps
 * from a numeric command, and each step runs only if the one before it returned a positive result.
 */
package com.seldatix.categorizer.app;

import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.CategorySettingType;
import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.core.index.FullIndexer;
import com.seldatix.ir.core.index.category.repository.FeatureSet;
import com.seldatix.ir.core.repository.RepositoryFile;
import com.seldatix.ir.core.repository.bulk.DocumentFileBuilder;
import com.seldatix.ir.core.repository.provider.DirectSequencialDocumentProvider;
import com.seldatix.ir.util.common.DateUtil;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.common.IrProperties;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class CategoryIndexer {
	/** 색인 대상 데이터와 색인기 설정 파일이 있는 기본 디렉토리 */
	private String homeDir;
	
	/** 색인기 데이터 임시 저장 폴더 */
	private String baseDir;
	
	/** 색인기 설정 파일이 있는 디렉토리 */
	private String settingDir;
	
	/** 색인기 설정 파일 객체 */
	private static CollectionSetting col;

	/** Repository 임시 폴더 */
	private String repoDir;
	
	/** 색인대상 콜렉션의 명칭 */
	private String colName;

	/** 색인기가 작업시 사용할 버퍼사이즈 */
	private long bufferSize = 128 * 1024 * 1024;
	
	/**
	 * Category field of the last category setting read. save uses it to name the feature-set file.
	 */
	private String categoryID;
	
	private Object resourceHome;
	
	/** 색인 후 색인기에 의해 생성된 파일을 저장 */
	public static final int COMMAND_ALL = 1;
	
	/** 색인 후 색인기에 의해 생성된 파일을 저장 */
	public static final int COMMAND_INDEX_SAVE = 2;
	
	/** 문자열 색인 수행 */
	public static final int COMMAND_INDEX_ONLY = 3;
	
	/** 문자열 검색 수행 */
	public static final int COMMAND_SEARCH = 4;
	
	/** FeatureSet을 txt 파일로 떨구어 낸다. */
	public static final int COMMAND_TO_TXT = 5;
	
	public void search() {
		// do nothing
		
	}

	public void setHomeDir(String dir) {
		this.homeDir = dir;
	}
	
	public void setCollection(String col) {
		this.colName = col;
	}
	
	public void setBufferSize(int size) {
		this.bufferSize = size;
	}
	
	public int index() throws IRException {
		// Setting settingDir here also tells a later save call that the settings are already
		// loaded.
		settingDir = homeDir + File.separator + colName + File.separator + "setting";
		
		try {
			col = (CollectionSetting) loadSettingObject(settingDir
					+ File.separator + "collectionSetting.xml", "com.seldatix.ir.common.setting.collection");
			
			System.out.println("\u25c6 repository start : " + DateUtil.getFormatString("yyyy-MM-dd HH:mm:ss"));
			
			baseDir = col.getBaseDirectory();
			repoDir = baseDir + File.separator + "repository";
			
			String collectDir = baseDir + File.separator + "data";
			
			List<CategorySettingType> categorySetting = col.getCategorySetting();
			// Only the last category setting's field is kept; with an empty list categoryID stays
			// as before.
			for(CategorySettingType s : categorySetting) {
				categoryID = s.getCategoryField();
			}
			
			// The repository directory is wiped and recreated, so every build starts from an empty
			// repository.
			initDirectory(repoDir);
			
			// 1. Build Repository
			System.out.println("Build Repository : " + collectDir);
			
			File f = new File(collectDir);
			if (!f.exists()) {
				// Thrown inside the outer try, so the catch below turns it into a printed trace
				// and a -1 return rather than propagating.
				throw new IRException((byte) 2,
						"Collected document directory does not exist : " + collectDir);
			}
			
			DocumentFileBuilder builder = new DocumentFileBuilder(col, bufferSize, repoDir);
			try {
				// The builder is closed even if buildUp throws; the indexer then reads the
				// repository it wrote.
				builder.buildUp(collectDir, true);
			} finally {
				builder.close();
			}
			
			System.out.println("\u25c6 repository end : " + DateUtil.getFormatString("yyyy-MM-dd HH:mm:ss"));
			System.out.println("\u25c6 index start : " + DateUtil.getFormatString("yyyy-MM-dd HH:mm:ss"));
			
			// 2. Indexing
			FullIndexer indexer = new FullIndexer(col, bufferSize, "repository");
			// Reads the repository files just built from repoDir; the trailing separator is part
			// of the path handed over.
			RepositoryFile rep = new RepositoryFile(col, false, repoDir + File.separator);
			try {
				indexer.fullIndex(new DirectSequencialDocumentProvider(rep));
			}
			catch(IRException e){
				e.printStackTrace();
				// An indexing failure returns -1 after the finally block closes the repository
				// file.
				return -1;
				
			} finally {
				rep.close();
			}
			return 1;
		} catch (IRException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Deletes an existing directory and its contents, then recreates it. If a plain file sits at
	 * the path, isDirectory is false and mkdirs creates nothing.
	 */
	private void initDirectory(String dir) {
		File dirFile = new File(dir);
		if (dirFile.isDirectory()) {
			boolean deleted = FileUtil.deleteDir(dirFile);
			if (!deleted)
				System.out.println("WARN : file[" + dirFile + "] is not deleted");
		}
		
		dirFile.mkdirs();
	}

	/**
	 * Builds a JAXB context for the given package and unmarshals the file; any JAXBException is
	 * rethrown as an IRException with code 2 and the path.
	 */
	private Object loadSettingObject(String settingUri, String packageName) throws IRException {
		JAXBContext jc = null;
		Object settingObject = null;
		try {
			System.out.println("packageName=" + packageName);
			jc = JAXBContext.newInstance(packageName);
			Unmarshaller u = jc.createUnmarshaller();
			settingObject = u.unmarshal(new File(settingUri));
		} catch (JAXBException e) {
			throw new IRException((byte) 2, "Cannot read setting object : " + settingUri, e);
		}
		
		return settingObject;
	}

	public static void main(String[] args) {
		// At least home directory, collection ID and command are required; the fourth argument,
		// the document-frequency limit, is optional.
		if (args.length < 3) {
			System.out.println("Usage: com.seldatix.categorizer.app.CategoryIndexer baseDir collectionID $OPTION [dfLimit]");
			System.out.println("\t$OPTION 1 : index & save & clear");
			System.out.println("\t$OPTION 2 : index & save");
			System.out.println("\t$OPTION 3 : index");
			System.out.println("\t[dfLimit] : int(default : 1), limit df");
			System.exit(-1);
		}
		
		IrProperties.fill(args[0]);
		
		CategoryIndexer service = new CategoryIndexer();
		service.setHomeDir(args[0]);
		service.setCollection(args[1]);
		service.setBufferSize(128 * 1024 * 1024); // default 128 MB
		
		// A non-numeric command is not caught and ends the program with a NumberFormatException.
		int cmd = Integer.parseInt(args[2]);
		int ret = -1;
		int dflimit = 1;
		if(args.length > 3){
			try{
				// A malformed dfLimit is ignored and the default of 1 is kept.
				dflimit = Integer.parseInt(args[3]);
			}
			catch(NumberFormatException e){
				
			}
		}
		
		switch (cmd) {
		// Index, then save, then delete the repository, each only if the previous step returned a
		// positive value.
		case COMMAND_ALL:
			try {
				ret = service.index();
				if (ret > 0)
					ret = service.save(dflimit);
				if (ret > 0)
					service.clear();
			} catch (IRException e) {
				e.printStackTrace();
			}
			
			break;
		case COMMAND_INDEX_ONLY:
			try {
				ret = service.index();
			} catch (IRException e) {
				e.printStackTrace();
			}
			break;
		case COMMAND_INDEX_SAVE:
			try {
				ret = service.index();
				if (ret > 0)
					ret = service.save(dflimit);
			} catch (IRException e) {
				e.printStackTrace();
			}
			
			break;
		case COMMAND_SEARCH:
			service.search();
			break;
		case COMMAND_TO_TXT:
			// Save alone: save loads the settings itself because settingDir is still null here.
			ret = service.save(dflimit);
			break;
		default:
			break;
		}
		
		System.out.println("CategoryService is done.");
	}
	
	/**
	 * Relies on repoDir set by index or save; called alone it gets a path built from a null
	 * repoDir.
	 */
	public void clear() {
		FileUtil.deleteDir(new File(repoDir));
	}
	
	/**
	 * Returns 1 on success and -1 once any step fails; after a failure the later steps are skipped
	 * but the streams are still closed.
	 */
	public int save(int dflimit ) {
		int ret = 1;
		
		if (settingDir == null) {
			settingDir = homeDir + File.separator + colName + File.separator + "setting";
			
			try {
				col = (CollectionSetting) loadSettingObject(settingDir
						+ File.separator + "collectionSetting.xml", "com.seldatix.ir.common.setting.collection");
				System.out.println("\u25c6 repository start : " + DateUtil.getFormatString("yyyy-MM-dd HH:mm:ss"));
				
				baseDir = col.getBaseDirectory();
				repoDir = baseDir + File.separator + "repository";
				
				List<CategorySettingType> categorySetting = col.getCategorySetting();
				for(CategorySettingType s : categorySetting) {
					categoryID = s.getCategoryField();
				}
			} catch (IRException e) {
				e.printStackTrace();
				return -1;
			}
		}
		
		// With categoryID "LCAT" this reads repository/category.LCAT.fs and writes feature.txt in
		// the base directory.
		String fsPath = repoDir + File.separator + "category." + categoryID + ".fs";
		String outPath = baseDir + File.separator + "feature.txt";
		BufferedWriter bw = null;
		BufferedInputStream bis = null;
		FeatureSet fs = null;
		try {
			// If the input cannot be opened, the writer is never opened; if only the writer fails,
			// bis stays open until the close below.
			bis = new BufferedInputStream(new FileInputStream(fsPath));
			bw = FileUtil.getBufferedWriter(outPath);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			ret = -1;
		} catch (IOException e1) {
			e1.printStackTrace();
			ret = -1;
		}
		
		// Writes only when both files opened and the feature set was read; the streams close below.
		try {
			if (ret > 0)
				fs = FeatureSet.readFrom(bis);
		} catch (IOException e) {
			e.printStackTrace();
			ret = -1;
		}
		try {
			if (ret > 0) {
				char[][] terms = fs.getTerms();
				float[] xqs = fs.getXqs();
				int[] dfs = fs.getDfs();
				// terms, dfs and xqs are parallel arrays; with dflimit 3 a term of df 2 is
				// skipped, and each kept line reads term, df, xq separated by tabs.
				for (int i = 0; i < terms.length; i ++) {
					if(dfs[i] >= dflimit){
						bw.write(terms[i], 0, terms[i].length);
						bw.write("\t"+String.valueOf(dfs[i]));
						bw.write("\t"+String.valueOf(xqs[i]));
						bw.newLine();
					}
				}
				bw.flush();
			}
		} catch(IOException e) {
			e.printStackTrace();
			ret = -1;
		} finally {
			try {
				if(bw!= null) {
					bw.close();
				}
			} catch(IOException e) {
				e.printStackTrace();
				ret = -1;
			}
		}
		// The input stream is closed separately, after the writer, so that a failure closing one
		// does not skip the other.
		try {
			if(bis != null) {
				bis.close();
			}
		} catch(IOException e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}
}
