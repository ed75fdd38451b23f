package photovideo.creator.audiovideomixer.media;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Each method runs the ffmpeg binary at a fixed path in the app's data folder and blocks until its
 * output ends; callers must run them off the UI thread.
 */
public class FfmpegCommands {

	//Crop video
	public static void cropVideo(String inputFile,float cropX,float cropY,float cropWidth,float cropHeight,String outputFile){
		Process process = null;
		try {
			// The binary must already exist and be executable, as set up by
			// MediaUtils.extractBinaries; otherwise start() throws IOException, which is only
			// printed.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i",inputFile,"-filter:v","crop="+cropWidth+":"+cropHeight+":"+cropX+":"+cropY,"-codec:a", "copy",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			// The output is read and discarded only so ffmpeg never blocks on a full pipe;
			// readLine returns null once the process closes its output.
			while ((line = reader.readLine ()) != null) { 
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			// Reached after output ends or after a start failure; there is no exit code check, so
			// a failed conversion looks the same as a successful one.
			process.destroy();
		}
	}
	
	
	//Extracting Audio
	public static void extractAudio(String inputFile, String outputFile){
		Process process = null;
		try {
			System.out.println("in try");
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i",inputFile,"-vn","-acodec","copy",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
			System.out.println("in catch"+e1);
		}
		
		if(process != null){
			process.destroy();
		}
	}
	
	
	
	
	
	//Resize Video
	public static void resizeVideo(String inputFile, String videoResolution, String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i",inputFile,"-s",videoResolution,"-vcodec","mpeg4","-acodec","aac","-strict","-2","-ac","1","-ar","16000","-r","20","-ab","32000",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	}	
	
	

	
	//Trim video
	public static void trimVideo(String inputFile, String startTime, String duration, String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i", inputFile ,"-vcodec","copy","-acodec","copy","-ss",startTime,"-t",duration,outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	}
	
	//Removing audio from video
	public static void removeAudio(String inputFile, String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i",inputFile,"-an","-vcodec","copy",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			Log.v("", "***Ending FFMPEG***");
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	}
	
	
	//Apply a video filter, copying the audio stream
	public static void applyVideoFilter(String inputFile, String command, String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i",inputFile,"-vf",command,"-c:a", "copy",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
				System.out.println("DD-"+line);
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	}
	

	//Copy audio
	public static void copyAudioStream(String inputFile, String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile,"-acodec","copy",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	}		
	
	
	public static void extractFrames(String inputFile, String command,String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-r", "1/2",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	}
	
	
	public static void transcodeToSmallVideo(String inputFile,String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-r", "20", "-s", "352x288","-b","400k","-acodec","aac","-strict","experimental","-ac","1","-ar","8000","-ab","24k", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
				System.out.println("--In while--"+line);
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	}
	
	public static void encodeVideoOnly(String inputFile,String command, String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-an", "-filter:v", command, "-b", "2097k", "-r", "60", "-vcodec", "mpeg4", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	
	}
	
	
	public static void streamToFlv(String inputFile, String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-acodec", "copy", "-vcodec", "copy", "-f", "flv", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
				System.out.println("--In while--"+line);
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	
	}
	
	

	public static void encodeVideoOnlyAt60Fps(String inputFile, String command,String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
						 .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-an", "-filter:v", command, "-b", "2097k", "-r", "60", "-vcodec", "mpeg4", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
		
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	
	}
	
	
	public static void scaleTo360p(String inputFile,String outputFile){
		 
		Process process=null;
		try {
			 process =new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y",  "-i",inputFile, "-vf","scale=-1:360",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
		 		 
		 
		process.getOutputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
		String line = "";       
		while ((line = reader.readLine ()) != null) {
			
		}
		
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	
		if(process != null){
			 process.destroy();
		}
	  }
	
	
	public static void muxAudioVideo(String inputFile, String input2file, String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-i", input2file, "-map","0:v", "-map", "1:a", "-c", "copy", "-shortest", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	
	}
	
	
	public static void remuxToMov(String inputFile, String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile,  "-acodec", "copy", "-vcodec", "copy", "-f","mov", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	
	}
	
	
	public static void convertToFfv1Lossless(String inputFile, String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-vcodec", "ffv1", "-acodec", "pcm_s16le", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	
		if(process != null){
			process.destroy();
		}
	
	
	}
	
	
	public static void exportRgbFrames(String inputFile, String outputFile){
		Process process = null;
		try {
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-pix_fmt", "rgb24", "-r", "10", "-s", "320x240", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
	
	
	}
	
	
}
