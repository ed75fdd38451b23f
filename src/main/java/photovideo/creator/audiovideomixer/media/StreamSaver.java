package photovideo.creator.audiovideomixer.media;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one input stream to a file path in full.
 */
public class StreamSaver {
	
	InputStream input;
	String outputPath;

	public StreamSaver(InputStream input, String outputPath) {
		this.input=input;
		this.outputPath=outputPath;		
	}

	
	public boolean saveToFile(){
		// FileOutputStream creates or truncates the file; the parent folder must already
		// exist.
		try(OutputStream out=new BufferedOutputStream(new FileOutputStream(new File(outputPath)))){
	                          
	            //Read bytes    
	            byte[] buffer = new byte[1024];    
	            int length;    
	            //copy the file content in bytes     
	            while ((length = input.read(buffer)) >= 0)    
	            {    
	                out.write(buffer, 0, length);    
	            }    
	           out.flush();
	           // The output is closed on every path; a failed copy gives false.
	           return true;
			
		} 
		catch(Exception e)
		{
			return false;
		}
	}
	
}
