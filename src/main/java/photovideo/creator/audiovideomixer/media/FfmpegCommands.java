/*
 * Wraps one ffmpeg command line per static method, and every method has the same shape. It builds
 * the argument list, merges stderr into stdout, drains the output line by line, waits for the exit
 * code and then destroys the process. The methods share no state and can be called in any order.
 * Each passes -y, so an existing output file is overwritten without a prompt. A failure shows only
 * as the false result and a printed stack trace.
 */
package photovideo.creator.audiovideomixer.media;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Each method runs the ffmpeg binary at a fixed path in the app's data folder and blocks until its
 * output ends; callers must run them off the UI thread. Each returns true only when ffmpeg exits
 * with code 0.
 */
public class FfmpegCommands {

	//Crop video
	public static boolean cropVideo(String inputFile,float cropX,float cropY,float cropWidth,float cropHeight,String outputFile){
		// Starts as null so the cleanup check can tell whether start() produced a process.
		Process process = null;
		boolean success = false;
		// The crop filter takes width:height:x:y. Floats are concatenated as text, so width 320,
		// height 240, x 10, y 20 give "crop=320.0:240.0:10.0:20.0". The audio is copied unchanged.
		try {
			// The binary must already exist and be executable, as set up by
			// MediaUtils.extractBinaries; otherwise start() throws IOException, which is printed
			// and gives false.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i",inputFile,"-filter:v","crop="+cropWidth+":"+cropHeight+":"+cropX+":"+cropY,"-codec:a", "copy",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			// getOutputStream only returns the pipe to ffmpeg's stdin, and nothing is written to
			// it.
			process.getOutputStream(); 
			// ffmpeg writes progress to stderr, which is merged into this stream. Reading it to
			// the end keeps the pipe from filling up; a full pipe could stall ffmpeg so that
			// waitFor never returns.
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			// The loop ends when ffmpeg closes its output, which normally happens as it exits.
			while ((line = reader.readLine ()) != null) { 
			}
			// waitFor returns the exit code, and any value other than 0 leaves success false.
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			// IOException means the binary could not start or its output could not be read.
			// InterruptedException comes from waitFor. In both cases success stays false.
			e1.printStackTrace();
		}
		
		if(process != null){
			// Reached after ffmpeg exits or after an I/O failure.
			process.destroy();
		}
		return success;
	}
	
	
	//Extracting Audio
	public static boolean extractAudio(String inputFile, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			System.out.println("in try");
			// -vn drops the video and "-acodec copy" keeps the audio bitstream unchanged. The
			// output container must therefore accept the source audio codec as it is, or ffmpeg
			// exits non-zero.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i",inputFile,"-vn","-acodec","copy",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
			System.out.println("in catch"+e1);
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	}
	
	
	
	
	
	//Resize Video
	public static boolean resizeVideo(String inputFile, String videoResolution, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// -s forces the frame size to videoResolution, for example "640x480". Video is
			// re-encoded as MPEG-4 at 20 fps. Audio becomes mono AAC at 16 kHz and 32 kbit/s.
			// "-strict -2" permits ffmpeg's built-in AAC encoder on builds that mark it
			// experimental.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i",inputFile,"-s",videoResolution,"-vcodec","mpeg4","-acodec","aac","-strict","-2","-ac","1","-ar","16000","-r","20","-ab","32000",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	}	
	
	

	
	//Trim video
	public static boolean trimVideo(String inputFile, String startTime, String duration, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// Both streams are copied, so nothing is re-encoded. startTime and duration use ffmpeg
			// time syntax, and -t is a length, not an end time: startTime "10" with duration "5"
			// keeps 10 s to 15 s.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i", inputFile ,"-vcodec","copy","-acodec","copy","-ss",startTime,"-t",duration,outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	}
	
	//Removing audio from video
	public static boolean removeAudio(String inputFile, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// -an drops every audio stream and the video is copied, so only the container is
			// rewritten.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i",inputFile,"-an","-vcodec","copy",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			// Logged once the output has ended, before the exit code is known.
			Log.v("", "***Ending FFMPEG***");
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	}
	
	
	//Apply a video filter, copying the audio stream
	public static boolean applyVideoFilter(String inputFile, String command, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// command goes to ffmpeg as a single -vf argument, such as "hflip". ProcessBuilder
			// passes it without shell parsing, so spaces in it need no quoting. The video is
			// re-encoded through the filter and the audio is copied.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y","-i",inputFile,"-vf",command,"-c:a", "copy",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
				// Each ffmpeg output line is echoed to stdout with a "DD-" prefix.
				System.out.println("DD-"+line);
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	}
	

	//Copy audio
	public static boolean copyAudioStream(String inputFile, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// Only the audio codec is set to copy. Any video stream gets ffmpeg's default encoder
			// for the output format.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile,"-acodec","copy",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	}		
	
	
	public static boolean extractFrames(String inputFile, String command,String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// command is the -vf filter graph, and the output name sets the format. A numbered
			// pattern such as "frame%03d.png" gives one image per frame that the filter passes.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-vf", command,outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	}
	
	
	public static boolean transcodeToSmallVideo(String inputFile,String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// Fixed settings are 20 fps, a 352x288 frame, 400 kbit/s video, and mono AAC at 8 kHz
			// and 24 kbit/s. Because the size is forced, sources with another aspect ratio are
			// stretched.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-r", "20", "-s", "352x288","-b","400k","-acodec","aac","-strict","experimental","-ac","1","-ar","8000","-ab","24k", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
				// Echoes each ffmpeg output line to stdout.
				System.out.println("--In while--"+line);
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	}
	
	public static boolean encodeVideoOnly(String inputFile,String command, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// -an drops the audio. The command filter runs before MPEG-4 encoding at about 2097
			// kbit/s, and output is forced to 60 fps, so frames are duplicated or dropped to reach
			// that rate.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-an", "-filter:v", command, "-b", "2097k", "-r", "60", "-vcodec", "mpeg4", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	
	}
	
	
	public static boolean streamToFlv(String inputFile, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// "-f flv" forces the FLV container whatever the output extension is. Both streams are
			// copied, so the source codecs must be ones FLV can carry, or the result is false.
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
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	
	}
	
	

	/**
	 * Builds exactly the same argument list as encodeVideoOnly, so both methods run identical
	 * ffmpeg commands.
	 */
	public static boolean encodeVideoOnlyAt60Fps(String inputFile, String command,String outputFile){
		Process process = null;
		boolean success = false;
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
			success = process.waitFor() == 0;
		
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	
	}
	
	
	public static boolean scaleTo360p(String inputFile,String outputFile){
		 
		Process process=null;
		boolean success = false;
		try {
			 // scale=-1:360 fixes the height at 360 and derives the width from the aspect ratio,
			 // so 1920x1080 becomes 640x360. Streams are re-encoded with default codecs.
			 process =new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y",  "-i",inputFile, "-vf","scale=-1:360",outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
		 		 
		 
		process.getOutputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
		String line = "";       
		while ((line = reader.readLine ()) != null) {
			
		}
		success = process.waitFor() == 0;
		
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
	
		if(process != null){
			 process.destroy();
		}
		return success;
	  }
	
	
	public static boolean muxAudioVideo(String inputFile, String input2file, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// Takes video only from the first input (0:v) and audio only from the second (1:a),
			// copying both. -shortest ends the output with the shorter stream, so a 30 s video
			// with a 10 s track gives about 10 s. If a mapped stream is absent, ffmpeg fails and
			// the result is false.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-i", input2file, "-map","0:v", "-map", "1:a", "-c", "copy", "-shortest", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	
	}
	
	
	public static boolean remuxToMov(String inputFile, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// Copies both streams into a QuickTime container, which "-f mov" forces regardless of
			// the extension.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile,  "-acodec", "copy", "-vcodec", "copy", "-f","mov", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	
	}
	
	
	public static boolean convertToFfv1Lossless(String inputFile, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// Encodes lossless FFV1 video and 16-bit little-endian PCM audio, so the output is far
			// larger than a compressed source. The output container must accept FFV1.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-vcodec", "ffv1", "-acodec", "pcm_s16le", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
	
		if(process != null){
			process.destroy();
		}
		return success;
	
	
	}
	
	
	public static boolean exportRgbFrames(String inputFile, String outputFile){
		Process process = null;
		boolean success = false;
		try {
			// Converts to 24-bit RGB pixels at 320x240 and 10 fps. Written raw, each frame is 320
			// × 240 × 3 = 230,400 bytes.
			process = new ProcessBuilder()
		 		         .command("/data/data/photovideo.creator.audiovideomixer/ffmpeg","-y", "-i", inputFile, "-pix_fmt", "rgb24", "-r", "10", "-s", "320x240", outputFile)
		 		         .redirectErrorStream(true)
		 		         .start();
				
			process.getOutputStream(); 
			
			BufferedReader reader = new BufferedReader(new InputStreamReader (process.getInputStream()));
			String line = "";       
			while ((line = reader.readLine ()) != null) { 
			}
			success = process.waitFor() == 0;
			
		} catch (IOException | InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(process != null){
			process.destroy();
		}
		return success;
	
	
	}
	
	
}
