/*
 * Reads a whole stream into memory and opens a file as a stream.
 */
package com.norrovio.xny;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class StreamTool {

	/**
	  * 从输入流中获取字节数组
	  */
	public static byte[] read(InputStream inputStream) throws Exception{
		// Copies the stream in 1024-byte chunks until read returns -1, closing it in finally even
		// on error. An empty stream gives a zero-length array.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while( (len=inputStream.read(buffer))!=-1){
				outputStream.write(buffer, 0, len);
			}
		} finally {
			inputStream.close();
		}
	return outputStream.toByteArray();
	}


	/**
	 * Returns null after printing the trace when the file cannot be opened, and the caller must
	 * close the returned stream.
	 */
	public FileInputStream output(String path){
		File file = new File(path);
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return inputStream;
	}
}
