/*
 * Util gathers stateless helpers for an Android app: text sizing on TextViews, a connectivity
 * check, locale-aware date formatting, SharedPreferences strings, switching the app locale from a
 * language stored in a database, writing streams to files, extracting zip archives, reading
 * streams into strings and showing alert dialogs. The class has no fields, so methods share
 * nothing but folders on disk: storeZipFile fills the "zipfile" folder that deleteFileInZipFile
 * empties. Both unzip methods pass every entry path through resolveEntryFile, which rejects paths
 * that leave the target directory. Methods that cast their Context to Activity must be given an
 * Activity.
 */
package com.peldatix.aldenix.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.aldenix.bean.UnzipResult;
import com.aldenix.database.DataBaseHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.util.ByteArrayBuffer;

public class Util {

	public float dpFromPx(final float px,Context context) {
	    // Divides pixels by the display density factor, so 300 px at density 2.0 gives 150 dp.
	    return px / context.getResources().getDisplayMetrics().density;
	}

	public boolean isOnline(Context context) {
	    ConnectivityManager cm =
	        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when no network is active, which counts as offline
	    // here.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	public String dateFormatBasedOnLocale(Locale locale,Context context)
	{
		Calendar cal=Calendar.getInstance();
		// Calendar months are zero-based, so month 2 is March; this fixed sample date is formatted
		// only to show the locale's long date pattern.
		cal.set(2014, 2, 10);
		Date d=cal.getTime();
		String dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale).format(d);
		
		return dateFormat;
	}
	public String dateTimeFormatBasedOnLocale(Locale locale,String info)
	{
		Log.i("timesss","  on info "+info);
		String dateStr="";
		SimpleDateFormat simpleFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Input must match the pattern above, such as "2014-03-10 18:05:00"; on a parse
			// failure the method returns the empty string.
			Date date=simpleFormat.parse(info);
			 dateStr=DateFormat.getDateTimeInstance(DateFormat.LONG,DateFormat.SHORT, locale).format(date);
			 Log.i("DateFormat","Date Time format in  "+"  "+dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return dateStr;
	}
	
	public void saveString(String key,String value,String strPreferenceName,Context context)
	{
		// The cast throws ClassCastException when the context is not an Activity.
		SharedPreferences sharedPreferences=((Activity) context).getSharedPreferences(
				strPreferenceName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
		
		
	}
	public String getString(String key,String strPreferenceName,Context context,int val)
	{
		String defaultValue="";
		try{
			// val is a string resource id supplying the fallback when the key is absent; if the
			// lookup throws, the fallback stays empty.
			defaultValue=context.getString(val);
		}catch (Exception e) {
			// missing resource: keep the empty default
		}
		SharedPreferences sharedPreferences=((Activity)context).getSharedPreferences(
				strPreferenceName, Context.MODE_PRIVATE);
		String resultStr=sharedPreferences.getString(key,defaultValue);
		return resultStr; 
		
	}
	public String getString(String key,String defaultValue,String strPreferenceName,Context context)
	{
		
		SharedPreferences sharedPreferences=((Activity)context).getSharedPreferences(
				strPreferenceName, Context.MODE_PRIVATE);
		String resultStr=sharedPreferences.getString(key,defaultValue);
		return resultStr; 
		
	}
	
	public void autoScaleTextViewTextToHeight(TextView tv, int widthOfText, String s,int val) {
	  
	    float currentWidth = tv.getPaint().measureText(s);
	  
	    int characters = s.length();
	    int decreaseSizeBy = 0;
	    // The padding added to the line count is 1 for text shorter than val, 40 for longer text
	    // and 0 for exactly val characters.
	    if (characters < val)
	            decreaseSizeBy = 1;
	    else if (characters > val)
	            decreaseSizeBy = 40;
	    
	    // The cast applies before the division, so this is integer division: a 650 px measurement
	    // in a 300 px width gives 2, plus 40 gives 42.
	    int lines = (int) Math.ceil(currentWidth) / widthOfText + decreaseSizeBy;
	     
	    Log.i("Fonting"," "+tv.getTextSize()+" "+decreaseSizeBy+" "+characters+" ");
	    // Grows the size by 0.25 px per step and remeasures, because a larger size also widens the
	    // text and raises the line count.
	    while (tv.getTextSize() * lines  < widthOfText) {

	        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(tv.getTextSize()+(0.25)));
	      
	        currentWidth = tv.getPaint().measureText(s);
	        lines = (int) Math.ceil(currentWidth) / widthOfText + decreaseSizeBy;
	    }
	 
	  Log.i("Fonting"," After "+tv.getTextSize());
	    
	    tv.setText(s);

	}
	
	public void resizeTextSize(TextView dateTextView,String dateStr,Activity context)
	{
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int density=dm.densityDpi;
		float restWidth;
		// Allowed width is 130 dp above 240 dpi and 120 dp otherwise, converted to pixels via
		// dpi/160; at 320 dpi that is 260 px.
		if(density>240)
			restWidth=(float)(130*density/160.0);
		else
			restWidth=(float)(120*density/160.0);
		
		int textSize=14;
		dateTextView.setTextSize(textSize);
		Log.i("TextSize",	"  "+dateTextView.getPaint().measureText(dateStr)+" "+restWidth+"  "+density);
		// Starting from 14 sp, shrinks one sp at a time until the measured text fits the allowed
		// width.
		while(dateTextView.getPaint().measureText(dateStr)>restWidth)
		{
			textSize--;
			dateTextView.setTextSize(textSize);
			Logger.i("TextSize", "in loop");
			
		}
		dateTextView.setText(dateStr);
		
		
	}
	
	public void resizeTextSizeForChapterDetail(TextView dateTextView,String dateStr,Activity context)
	{
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int density=dm.densityDpi;
		float restWidth;
		// Same scheme as resizeTextSize with wider limits of 215 dp or 180 dp; at 240 dpi 180 dp
		// gives 270 px.
		if(density>240)
			restWidth=(float)(215*density/160.0);
		else
			restWidth=(float)(180*density/160.0);
		
		int textSize=14;
		dateTextView.setTextSize(textSize);
		Log.i("TextSize",	"  "+dateTextView.getPaint().measureText(dateStr)+" "+restWidth+"  "+density);
		while(dateTextView.getPaint().measureText(dateStr)>restWidth)
		{
			textSize--;
			dateTextView.setTextSize(textSize);
			Logger.i("TextSize", "in loop");
			
		}
		dateTextView.setText(dateStr);
		
		
	}
	
	
	/**
	 * Returns null when the string does not match the pattern, so callers must handle null.
	 */
	public static Date convertToDateFromStr(String dtStr)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date=null;
		try {
			date = format.parse(dtStr);
			System.out.println(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
			
		return date;
		
	}
	
	public void callSwitchLang(Activity ctx){
		// English stays the locale when the stored name matches none of the cases below or the
		// database read throws IOException.
		String lang = "en";
		try{
			
			String languageStr = "";
			DataBaseHelper databaseHelper = new DataBaseHelper(ctx);
			int languageID =  databaseHelper.retrieveSelectedLanguage();
			languageStr = databaseHelper.retreiveLanguageDetail(languageID);
			// Maps the stored language name, ignoring case, to its ISO 639 code.
			if(languageStr.equalsIgnoreCase("Russian")){
				lang = "ru";
			}else if(languageStr.equalsIgnoreCase("English")){
				lang = "en";
			}else if(languageStr.equalsIgnoreCase("Arabic")){
				lang = "ar";
			}else if(languageStr.equalsIgnoreCase("French")){
				lang = "fr";
			}else if(languageStr.equalsIgnoreCase("Urdu")){
				lang = "ur";
			}else if(languageStr.equalsIgnoreCase("Persian")){
				lang = "fa";
			}
			
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		Configuration config = ctx.getResources().getConfiguration();
		// Changes the configuration object held by the activity's resources, then applies it to
		// the application resources with the current display metrics, so resources loaded
		// afterwards use the new locale.
		config.locale = new Locale(lang);
		DisplayMetrics dm = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ctx.getApplication().getResources().updateConfiguration(config, dm);
		
	}
	
	public void storeFile(InputStream inputStream,String mDataRootDirectory)
	{
		try {
			
			File file=new File(mDataRootDirectory);
			if(!file.isDirectory())
				file.mkdirs();
			
			// Always writes to the same file name, "data_text", replacing its previous content;
			// both streams are closed and errors are only printed.
			File f= new File(file,"data_text");
			OutputStream output = new FileOutputStream(f);
			try {
				byte[] bufferSize=new byte[1024];
				int size;
				while((size=inputStream.read(bufferSize))!=-1)
				{
					output.write(bufferSize,0,size);
				}
				output.flush();
			} finally {
				output.close();
				inputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public boolean unzipAll(String zipFileName,String mUnzipedFileRootDirectory)
	{
	    try{
	        File f= new File(mUnzipedFileRootDirectory);
	        // Creating the root first lets the canonical-path check in resolveEntryFile compare
	        // against an existing directory.
	        if(!f.isDirectory()) {
	            f.mkdirs();
	        }
	        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFileName));
	        try {
	            ZipEntry ze = null;
	            while ((ze = zin.getNextEntry()) != null) {

	              // Plain concatenation: root "/x/out/" and entry "a/b.txt" give "/x/out/a/b.txt";
	              // an entry leaving the root makes resolveEntryFile throw, and the method returns
	              // false.
	              String path = mUnzipedFileRootDirectory +  ze.getName();
	              File entryFile = resolveEntryFile(f, path);

	                  if (ze.isDirectory()) {
	                            if(!entryFile.isDirectory()) {
	                                entryFile.mkdirs();
	                            }
	                  }
	                  else {
	                       // Parent folders are not created here, so a file opens only if its
	                       // folder already exists or an earlier directory entry created it.
	                       FileOutputStream fout = new FileOutputStream(entryFile, false);
	                       try {
	                            byte data[] = new byte[102400];
	                            int b = zin.read(data);
	                            while(b!=-1)
	                            {
	                            	fout.write(data, 0, b);
	                            	b = zin.read(data);
	                            }
	                            zin.closeEntry();
	                        }
	                        finally {
	                            fout.close();
	                        }
	                  }
	            }
	            // True is returned only after every entry is written; any exception returns false
	            // and leaves files already extracted on disk.
	            return true;
	        }
	        finally {
	            zin.close();
	        }
	    }
	    catch(Exception e) {
	        e.printStackTrace();
	        Logger.e("Unzip exception", String.valueOf(e.getMessage()));
	        return false;
	    }
	}
	
	
	public  UnzipResult unzip(String zipFileName,String mUnzipedFileRootDirectory) 
	{
		UnzipResult unzipResult=new UnzipResult();
		ZipInputStream zin = null;
		try {
			File f= new File(mUnzipedFileRootDirectory);
			
			
			
			if(!f.isDirectory())
				f.mkdirs();
			zin = new ZipInputStream(new FileInputStream(zipFileName));
			ZipEntry ze=null;
			while((ze=zin.getNextEntry())!=null)
			{
				Log.i("ZipFileName",ze.getName() +" in loop");
				// Directory entries are skipped because each file's parent folders are created
				// below; names containing "MACOSX" are skipped as archive metadata.
				if(ze.isDirectory())
				{
					continue;
				}
				if(ze.getName().contains("MACOSX"))
					continue;
				
				Log.i("ZipFileName"," in else "+ze.getName());
				
				// Same rule as unzipAll: the root needs a trailing separator, or every entry
				// resolves outside it and the whole unzip reports failure.
				String path=mUnzipedFileRootDirectory+ze.getName();
				File entryFile=resolveEntryFile(f, path);
				// Overwritten for each entry, so the result ends up holding the name of the last
				// file extracted.
				unzipResult.setFileName(ze.getName());
				byte[] b=new byte[2048];
				// an entry such as "folder/file" comes without an entry for its folder
				entryFile.getParentFile().mkdirs();
				FileOutputStream fout=new FileOutputStream(entryFile, false);
				BufferedOutputStream bos=new BufferedOutputStream(fout,
						b.length);
				try {
					int size;
					while((size=zin.read(b,0,b.length))!=-1)
					{
						bos.write(b, 0, size);
					}
					bos.flush();
					fout.flush();
				} finally {
					bos.close();
					fout.close();
				}
			}
			zin.closeEntry();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a rejected entry path, ends extraction early; earlier files
			// remain on disk.
			unzipResult.setSuccessfull(false);
			return unzipResult;
		} finally {
			try {
				if(zin!=null)
					zin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		unzipResult.setSuccessfull(true);
		return unzipResult;
	}
	
	private static File resolveEntryFile(File baseDir, String path) throws IOException {
		File target = new File(path);
		// Canonical paths resolve ".." segments and symbolic links, so "/x/out/../evil" becomes
		// "/x/evil" and is rejected.
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Appending the separator keeps a sibling such as "/x/out2" from passing as a child of
		// "/x/out".
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
			throw new IOException("Zip entry outside target directory: " + path);
		}
		return target;
	}
	
	public boolean storeZipFile(Context content,InputStream inputStream,String mFileName) {
	try {
		BufferedInputStream bis=new BufferedInputStream(inputStream);
		// A relative path, so Java resolves it against the process working directory.
		File dir = new File ("data/data/" + content.getPackageName() + "/zipfile/");
		if(!dir.exists()){
			dir.mkdirs();
		}
		ByteArrayBuffer baf=new ByteArrayBuffer(5000);
		int current=0;
		// Reads one byte at a time into a growable in-memory buffer (starting at 5000 bytes), so
		// the whole download is held in memory before the file is written.
		while((current=bis.read())!=-1)
		{
			baf.append((byte)current);
		}
		File file=new File(dir,mFileName);
		FileOutputStream fos= new FileOutputStream(file);
		try {
			fos.write(baf.toByteArray());
			fos.flush();
		} finally {
			fos.close();
			bis.close();
		}
		
		return true;
	} catch (Exception e) {
		e.printStackTrace();
	}
	return false;
}

public void deleteFileInZipFile(Context context)
{
	// Deletes only the entries directly inside the folder; delete returns false, unchecked, for a
	// subdirectory that still has content.
	File dir=new File("data/data/" + context.getPackageName() + "/zipfile");
	if(dir.isDirectory())
	{
		String[] children=dir.list();
		for (int i = 0; i < children.length; i++) {
			new File(dir,children[i]).delete();
		}
		
	}
	
}

public static String replaceWhiteSpaces(String methodName)
{
	
	// Splitting on a single space turns each space into "%20": "a  b" becomes "a%20%20b" and " a"
	// becomes "%20a", but trailing spaces are dropped because split discards trailing empty
	// strings.
	String[] array=methodName.split(" ");
	StringBuffer strBuf=new StringBuffer();
	for (int i = 0; i < array.length; i++) {
		
		strBuf.append(array[i]);
		if((i+1)!=array.length)
			strBuf.append("%20");
	}
	String result=strBuf.toString();
	return result;
	
}  

/**
 * Decodes with the platform default charset, closes the stream, and returns null for a null stream
 * or on IOException.
 */
public String toJson(InputStream stream) {
	try {
	if(stream != null) {
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		
			Reader reader = new BufferedReader(
					new InputStreamReader(stream));
			int n;
			try {
				while((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				stream.close();
			}
		String json = writer.toString();
		if(json != null) {
			return json;
		}
	}
	}catch(IOException e) {
		e.printStackTrace();
	}
	return null;
}

/**
 * Same as toJson, but decodes the bytes as UTF-8 whatever the platform default is.
 */
public String toJsonWithUtf8(InputStream stream) {
	try {
	if(stream != null) {
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		
			Reader reader = new BufferedReader(
					new InputStreamReader(stream,"UTF-8"));
			int n;
			try {
				while((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				stream.close();
			}
		String json = writer.toString();
		if(json != null) {
			return json;
		}
	}
	}catch(IOException e) {
		e.printStackTrace();
	}
	return null;
}

	public void showAlert(Context context,String title,String message,boolean isBtn,String msg,String btnMessage) {

		// set title
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(title);

		// set dialog message
			alertDialogBuilder
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(msg,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
			if(isBtn)	{
				alertDialogBuilder.setNegativeButton(btnMessage,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
			}

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		
	}

	public String getTimeStr()
	{
		// With "yyy" the year still prints in full, and "hh" is a 12-hour clock without an AM/PM
		// marker, so 15:00 shows as 03.
		SimpleDateFormat s=new SimpleDateFormat("dd-MM-yyy hh:mm:ss");
		String format=s.format(new java.util.Date());
		return format;
	}

	public void saveSoundFile(Context context, int fileName, InputStream input) {
		try {
			
			File file = new File("data/data/"+context.getPackageName()+"/", "soundfile");
			if(!file.exists())
				file.mkdirs();
			// The integer id becomes the file name, so id 7 is stored as soundfile/7.mp3,
			// replacing any earlier file.
			File f = new File(file, fileName+".mp3");
			OutputStream output = new FileOutputStream(f);
			try {
				int size;
				long count=0;
				byte[] buffer = new byte[1024];
				while((size=input.read(buffer)) != -1) {
					// count only numbers each buffer read in the log output.
					count++;
					Log.e("while", "A"+count);
					output.write(buffer, 0, size);
				
				}
				output.flush();
			} finally {
				output.close();
				input.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
