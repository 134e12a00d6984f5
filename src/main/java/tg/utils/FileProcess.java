package tg.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public class FileProcess {

	//설명 : 파일의 절대 경로를 파라미터로 받아서 파일명을 긁은 파일 경로를 반환하는 함수
	//return null : 실패, return String : 성공
	public String getFilePathWithOutFileAndExt(String strPath)
	{
		String strTemp = null;
		File f = new File(strPath);
		if(f.isFile())
		{
			StringTokenizer stk1 = new StringTokenizer(strPath, "/");

			int iLen = stk1.countTokens();
			String str = null;
			if(iLen != 0) 
			{
				str = "/";
				for(int i=0; i<iLen-1; i++)
				{
					str += stk1.nextToken();
					str += "/";
				}
			}
			strTemp = str;
		}
		return strTemp;
	}
	
	//설명 : 파일의 확장자의 길이를 반환하는 함수
	//return 0	: 파일이 아니거나 확장자가 없는 파일
	//return n	: 확장자의 길이
	public int getFileExtLength(String strPath)
	{
		int iResult = 0;
		File f = new File(strPath);
		if(f.isFile())
		{
			String str = f.getName();
			if(str.contains("."))
			{
				StringTokenizer stk1 = new StringTokenizer(str, ".");
	
				int iLen = stk1.countTokens();
				System.out.println("### stk1.countTokens = "+iLen);
				// The last token after splitting on "." is the extension, e.g. "/x/a.tar.gz" gives
				// "gz", length 2.
				for(int i=0; i<iLen; i++)
				{
					str = stk1.nextToken();
					System.out.println("### stk1.nextToken = "+str);
				}
				iResult = str.length();
			}
		}
		return iResult;
	}
	
	//설명 : 파일명과 path를 가지고 파일명만을 반환하는 함수
	//return null : 실패, return String : 성공
	public String getFileNameWithOutFileExt(String strPath, int iExtLength)
	{
		String strTemp = null;
		String strFullFileName = null;
		String strExt = null;
		
		String str = null;
		
		File f = new File(strPath);
		
		//전달받은 아규먼트가 파일이 아닐 경우 바로 null을 반환
		if(!f.isFile())
			return strTemp;
		else
		{
			strFullFileName = f.getPath();
		}
		//파일의 확장자를 얻어옴
		strExt = getFileExt(strPath, iExtLength);
		
		StringTokenizer stk1 = new StringTokenizer(strPath, "/");

		int iLen = stk1.countTokens();
		if(iLen != 0) 
		{
			for(int i=0; i<iLen; i++)
			{
				str = stk1.nextToken();
			}
		}
		else
		{
			return strTemp;
		}
		
		//확장자와 그 앞의 마침표를 제거
		if(iExtLength > 0)
			str = str.substring(0, str.length() - strExt.length() - 1);
		
		strTemp = str;
		return strTemp;
	}
	
	//설명 : 파일명과 path를 가지고 확장자만을 반환하는 함수
	//return null : 실패, return String : 성공
	public String getFileExt(String strPath, int iExtLength)
	{
		
		String strTemp = null;
		
		File f = new File(strPath);

		if(!f.isFile())
		{
			return strTemp;
		}
		
		// Takes the last iExtLength characters of the name. A length greater than the name throws.
		strTemp = f.getName().substring(f.getName().length()-iExtLength);
		
		return strTemp;
	}
	
	/**
	 * Copies line by line, so line endings become the platform separator and a final line break is
	 * always added. This is meant for text files only.
	 */
	public boolean copyFile(String strOri, String strDes){
		boolean bIsSuccess = false;
		//Copy Object
		
		File oriFile = new File(strOri);
		File desFile = new File(strDes);
		
		if(!oriFile.isFile())
			return bIsSuccess;
		
		try (BufferedReader br = new BufferedReader(new FileReader(oriFile));
			BufferedWriter bw = new BufferedWriter(new FileWriter(desFile))) {
			
			while(true)
			{
				String strLine = br.readLine();
				if(strLine == null)
					break;
				bw.write(strLine);
				bw.newLine();
			}
			
			br.close();
			bw.close();
			bIsSuccess = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bIsSuccess;
	}
}
