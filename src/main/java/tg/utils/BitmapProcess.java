/*
 * Loads, scales, saves, rotates and downloads Android bitmaps, each method standing alone with no
 * shared state. Both `getResizingBitmap` overloads decode twice. A bounds-only pass reads the
 * image size, a scale is chosen from the image-to-display ratio, and a second pass decodes pixels
 * with that sample size. The file helpers write PNG output or an empty `.nomedia` marker and
 * report success as a boolean.
 */
package tg.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Display;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapProcess {

	//크기를 재정렬하여 비트맵을 얻어오는 함수
	public Bitmap getResizingBitmap(Context context, String strPath, Display display)
	{
	     int disWidth = display.getWidth();
	     int disHeight = display.getHeight();
	     
	     int bitWidth = 0;
	     int bitHeight = 0;
	     float widthScale = 0;
	     float heightScale = 0;
	     float scale = 0;
       	 Bitmap bitmap = null;
       		
	     BitmapFactory.Options options = new BitmapFactory.Options();
	     // RGB_565 stores 2 bytes per pixel and has no alpha channel.
	     options.inPreferredConfig = Bitmap.Config.RGB_565;
	     // With `inJustDecodeBounds`, only `outWidth`/`outHeight` are filled and no pixels are
	     // allocated.
	     options.inJustDecodeBounds = true;
	     
	     bitmap = BitmapFactory.decodeFile(strPath, options);
	     bitWidth = options.outWidth;
	     bitHeight = options.outHeight;
	     // A missing or undecodable file has no bounds (-1).
	     if(bitWidth <= 0 || bitHeight <= 0)
	    	 return null;
	     // Integer division happens before the float assignment, so ratios are truncated. For
	     // example, 3000 / 1080 gives 2.
	     widthScale = bitWidth / disWidth;
	     heightScale = bitHeight / disHeight;
	     // The larger of the two ratios is used, so the decoded image fits the display in both
	     // dimensions.
	     if(widthScale > heightScale)
	     {
	    	 scale = widthScale;
	     }
	     else
	     {
	    	 scale = heightScale;
	     }
	     System.out.println("###BitmapProcess class. scale = "+scale);
	     if(scale > 0){
	    	 // The decoder divides each dimension by the sample size, rounding down to a power of
	    	 // two. A scale of 2 gives half width and half height.
	    	 options.inSampleSize = (int) scale;
		     options.inJustDecodeBounds = false;
		     bitmap = BitmapFactory.decodeFile(strPath, options);
	     }else{
	    	 System.out.println("### disWidth = "+disWidth+", outWidth = "+options.outWidth);
	    	 System.out.println("### disHeight = "+disHeight+", outHeight = "+options.outHeight);
	    	 // This branch runs only when both ratios truncated to 0, meaning the image is smaller
	    	 // than the display both ways. It decodes at full size and enlarges by the larger
	    	 // whole factor. For example, 400x300 on 1080x1920 gives factors 2 and 6, so the
	    	 // result is 2400x1800.
	    	 float fScale = (float) (disWidth/bitWidth);
	    	 float fScaleTemp = (float) (disHeight/bitHeight);
	    	 if(fScale < fScaleTemp){fScale = fScaleTemp;}
	    	 int iScale = (int)fScale;
	    	 options.inSampleSize = (int) scale;
		     options.inJustDecodeBounds = false;
		     Bitmap bitmapTemp = BitmapFactory.decodeFile(strPath, options);
		     System.out.println("### fScale = "+fScale);
		     bitmap = Bitmap.createScaledBitmap(bitmapTemp, bitWidth*iScale, bitHeight*iScale, true);
	     }
	    
	     System.out.println("###BitmapProcess class. Generate bitmap.width = " + bitmap.getWidth());
	     System.out.println("###BitmapProcess class. Generate bitmap.height = " + bitmap.getHeight());
	     
	     return bitmap;
	}
	
	/**
	 * Same two-pass decode for a resource, without the bounds check. The sample size snaps down to
	 * 8, 6, 4 or 2 (a ratio of 5 gives 4), and ratios below 2 keep the default of 1.
	 */
	public Bitmap getResizingBitmap(Context context, int resID, Display display)
	{
	     int disWidth = display.getWidth();
	     int disHeight = display.getHeight();

	     int bitWidth = 0;
	     int bitHeight = 0;
	     float widthScale = 0;
	     float heightScale = 0;
	     float scale = 0;
       	 Bitmap bitmap = null;

	     BitmapFactory.Options options = new BitmapFactory.Options();
	     options.inPreferredConfig = Bitmap.Config.RGB_565;
	     options.inJustDecodeBounds = true;
	     bitmap = BitmapFactory.decodeResource(context.getResources(), resID, options);
	     bitWidth = options.outWidth;
	     bitHeight = options.outHeight;

	     widthScale = bitWidth / disWidth;
	     heightScale = bitHeight / disHeight;


	     if(widthScale > heightScale)
	     {
	    	 scale = widthScale;
	     }
	     else
	     {
	    	 scale = heightScale;
	     }

	     if(scale >= 8)
	    	 options.inSampleSize = 8;
	     else if(scale >= 6)
	    	 options.inSampleSize = 6;
	     else if(scale >= 4)
	    	 options.inSampleSize = 4;
	     else if(scale >= 2)
	    	 options.inSampleSize = 2;

	     options.inJustDecodeBounds = false;
	     bitmap = BitmapFactory.decodeResource(context.getResources(), resID, options);



	     return bitmap;
	}
	//비트맵을 파일로 저장하는 함수(Bitmap, 저장할 파일경로)
	public boolean saveBitmapToFile(Bitmap bitmap, String strFilePath)
	{
		OutputStream outStream = null;
		boolean bIsSuccess = false;
		//파일에대한 객체 선언
		File fileCacheItem = null;
		
		File f = new File(strFilePath);
		
		// Any existing file at the path is removed first, even when the bitmap is null and the
		// method then returns false.
		if(f.isFile())
		{
			f.delete();
		}
		
		//bitmap 데이터가 없을 경우 false를 반환한다.
		if(bitmap == null)
			return bIsSuccess;
		
		fileCacheItem = new File(strFilePath);
		
		try
		{
			fileCacheItem.createNewFile();
			outStream = new FileOutputStream(fileCacheItem);
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			// Set once `compress` returns without throwing.
			bIsSuccess = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(outStream != null)
					outStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return bIsSuccess;
	}
	
	//파일로 부터 비트맵을 얻어오는 함수(파일의 경로만 넣어주면 됩니다)
	public Bitmap getBitmapFromFile(String strFilePath)
	{
		File f = new File(strFilePath);
		// Returns null for a missing path or a directory. `decodeFile` can also return null for
		// unreadable data.
		if(f.exists() && f.isFile())
			return BitmapFactory.decodeFile(strFilePath);
		else
			return null;
	}
	
	public Bitmap getBitmapFromResource(Context context, int resourceID)
	{
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID);
		return bitmap;
	}
	
	public Bitmap downloadBitmap(String urlname) throws IOException
	{
		 URL url = new URL(urlname);
		 InputStream in = url.openStream();
		 // `decodeStream` returns null when the downloaded bytes are not a decodable image.
		 Bitmap bm = BitmapFactory.decodeStream(in);
		 in.close();
		 return bm;
	}
	
	//미디어 스캐너에 나타나지 않도록 함
	public boolean makeNoMedia(String strPath){
		boolean bIsSuccess = true;
		try {
			// Creates the `.nomedia` file inside `strPath` with a single line break. Returns false
			// on an IOException, such as when the directory does not exist.
			BufferedWriter bw = new BufferedWriter(new FileWriter(new File(strPath + "/.nomedia")));
			bw.write("");
			bw.newLine();
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
			bIsSuccess = false;
		}
		return bIsSuccess;
	}
	
	public Bitmap getRotateBitmap(Bitmap bitmap, int iAngle)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		
		// 이미지 회전
		matrix.postRotate(iAngle);

		// Rotates the whole bitmap with filtering. Width and height swap for 90 or 270 degrees.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

		// The source bitmap is recycled here, so callers must not use it after this call; an
		// unrotated immutable bitmap comes back as the same object and is kept.
		if(resizedBitmap != bitmap)
			bitmap.recycle();
		
	    return resizedBitmap;
	}
}
