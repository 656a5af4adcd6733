/*
 * File helpers. One writes a Bitmap as PNG. One extracts a ZIP stream into a directory and refuses
 * entries that resolve outside it. Instance methods create files and directories and copy a stream
 * under the external storage root, which is captured once when the object is constructed. SDPATH
 * ends in "/", so relative names are appended to it directly.
 */
package com.dravovia.mobileuniversity.common;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
	private String SDPATH;

    public FileUtil() {
        //得到当前外部存储设备的目录( /SDCARD )
        SDPATH = Environment.getExternalStorageDirectory()+"/";
    }

    /**
     * Returns false when filename names a directory or an IOException occurs. An existing file is
     * deleted first, and the stream is closed even if compress throws.
     */
    public static boolean writeBitmapToFile(Bitmap bmp,String filename){  

        Boolean bfile=false; 
        File file = new File( filename ); 
        if( file == null ){ 
        } else if(file.isDirectory() ){ 
        } else { 
            if( file.exists() ) { 
                 boolean bduse=file.delete(); 
                 System.out.println(bduse); 
            }
            try {  
                FileOutputStream out = new FileOutputStream( file );  
                try {
                    // The result of compress is returned; PNG is lossless, so the quality value
                    // 100 has no effect.
                    bfile = bmp.compress( Bitmap.CompressFormat.PNG, 100, out );
                } finally {
                    out.close();
                }
            } catch ( IOException e ) {  
                e.printStackTrace(); 
            }  
        }  
       return bfile;  
    } 
    
    /**
     * 
     * @param inputStream ZIP文件流
     * @param directory 欲解压到的目录
     * @return 解压文件的实际保存路径
     */
    public static String unzip(InputStream inputStream, File directory) {
		// Returns "" when directory is null or not a directory, or when extraction fails. Otherwise
		// returns the absolute path of the first entry when it is a directory, else "".
		String decompressDirectory = "";
    	if (null == directory || !directory.isDirectory()) {
    		return decompressDirectory;
    	} else {
    		// Closing this stream in finally also closes inputStream.
    		ZipInputStream zipInputStream = new ZipInputStream(inputStream);
    		try {
            	ZipEntry zipEntry = zipInputStream.getNextEntry();
            	if (null != zipEntry && zipEntry.isDirectory()) {
            		File decompressDir = resolveEntry(directory, zipEntry.getName());
                    decompressDir.mkdirs();
                    decompressDirectory = decompressDir.getAbsolutePath();
            	}
                // Every entry is extracted; entries after the first do not change the returned path.
                while (zipEntry != null) {
                    Log.v("Decompress", "Unzipping " + zipEntry.getName());
                    if (zipEntry.isDirectory()) {
                        File directoryCreate = resolveEntry(directory, zipEntry.getName());
                        directoryCreate.mkdirs();
                    } else {
                    	// Each file entry's parent directories are created and an existing file is
                    	// deleted before copying in 4 KB chunks.
                    	File file = resolveEntry(directory, zipEntry.getName());
                    	file.getParentFile().mkdirs();
                    	if (file.exists()) {
                    		file.delete();
                    	}
                        FileOutputStream outputStream = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[1024 * 4];
                            // read returns -1 at the end of the current entry, not of the whole
                            // archive.
                            int count = zipInputStream.read(buffer);
                            while (count != -1) {
                                outputStream.write(buffer, 0, count);
                                count = zipInputStream.read(buffer);
                            }
                            zipInputStream.closeEntry();
                        } finally {
                            outputStream.close();
                        }
                    }
                    zipEntry = zipInputStream.getNextEntry();
                }
            } catch (Exception e) {
                Log.e("Decompress", "unzip", e);
                // An exception, including a rejection from resolveEntry, stops at that entry.
                // Files already extracted are kept, but the empty string is returned.
                decompressDirectory = "";
            } finally {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    Log.e("Decompress", "unzip", e);
                }
            }
    	}
    	return decompressDirectory;
    }
    
    /**
     * Appends the entry name to the directory path plus a separator, then compares canonical
     * paths. Example: with directory /d/out, the entry ../x resolves to /d/x, which does not start
     * with /d/out/, so an IOException is thrown. The trailing separator also stops /d/outer from
     * passing.
     */
    private static File resolveEntry(File directory, String entryName) throws IOException {
    	File target = new File(getExtractDirectory(directory.getAbsolutePath()) + entryName);
    	String basePath = directory.getCanonicalPath();
    	String targetPath = target.getCanonicalPath();
    	if (!targetPath.equals(basePath) && !targetPath.startsWith(getExtractDirectory(basePath))) {
    		throw new IOException("Zip entry is outside of the target directory: " + entryName);
    	}
    	return target;
    }

    /**
     * Adds a trailing separator when it is missing: /d/out becomes /d/out/.
     */
    private static String getExtractDirectory(String extractPath) {
    	try {
			if (!extractPath.endsWith(File.separator)) {
				extractPath = extractPath + File.separator;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return extractPath;
    }

    public String getSDPATH(){
        return SDPATH;
    }

    /**
     * 在SD卡上创建文件
     */
    public File creatSDFile(String fileName) throws IOException {
        // createNewFile returns false for an existing file, and that file is still returned. The
        // parent directory must already exist.
        File file = new File(SDPATH + fileName);
        file.createNewFile();
        return file;
    }


    /**
     * 在SD卡上创建目录
     */
    public File creatSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        dir.mkdirs();
        return dir;
    }

    /**
     * 判断文件是否存在
     * @param fileDirName  SD卡上要判断的文件相对目录:/data/index.js
     */
    public boolean isFileExist(String fileDirName){
        File file = new File(SDPATH + fileDirName);
        return file.exists();
    }


    /**
     * 将流写到指定目录上
     * @param fileDir  SD卡上要创建的文件相对目录:data/
     * @param fileName  文件名
     * @param inputStream  流
     */
    public File write2SDFromInput(String fileDir,String fileName,InputStream inputStream){
        // Creates the directory and file, then copies in 1 KB chunks until read returns 0 or less.
        // Returns null if creating the file failed, otherwise the file, even after a failed copy.
        // A failing close is only printed, and inputStream is left open for the caller.
        File file = null;
        OutputStream outputStream = null;
        try{
            creatSDDir(fileDir);
            file = creatSDFile(fileDir + fileName);
            outputStream = new FileOutputStream(file);
            byte buffer [] = new byte[1024];
            int len;
            while((len = inputStream.read(buffer)) > 0){
                outputStream.write(buffer,0,len);
            }
            outputStream.flush();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try{
                outputStream.close();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return file;
    }
}
