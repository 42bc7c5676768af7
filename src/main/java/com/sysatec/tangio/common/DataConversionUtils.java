/*
 * Static helpers that turn bytes into uppercase hex text and back, gzip-compress and decompress
 * strings and files, and shorten numbers with metric-style suffixes. The two hex methods share the
 * nibble table and reverse each other for even-length hex input. gzipString and gunzipString form
 * a pair, but the reading side always decodes UTF-8, so a round trip gives back the same text only
 * when UTF-8 was used to compress. gunzipFile(File, File) opens the file and passes the stream to
 * gunzipFile(InputStream, File). No method keeps state between calls.
 */
package com.sysatec.tangio.common;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class DataConversionUtils {
	/**
	 * Indexed by a 4-bit value from 0 to 15; binToHex looks up the high nibble and then the low
	 * nibble of each byte.
	 */
	protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();
	/**
	 * Suffixes for powers of 1000, starting at 10^-15. numberFormatter adds PREFIX_OFFSET to its
	 * count of three-digit groups to index here, so index 5 is the unprefixed unit.
	 */
	private static final String[] PREFIX_ARRAY = {"f","p","n","µ","m","","k","M","B","T"};
	private static final int PREFIX_OFFSET = 5;

	/**
	 * Method that converts a byte array into its hex string representation<br/>
     * Sample input:<br/>
     * <code>
     * byte[] data = new byte[] {0x1, 0x2, 0x3, 0x4, 0x5};
     * String dataAsHex = binToHex(data);
     * </code>
     * Output:<br/>
     * <code>
     * [0] = '0'<br/>
     * [1] = '1'<br/>
     * [2] = '0'<br/>
     * [3] = '2'<br/>
     * [4] = '0'<br/>
     * [5] = '3'<br/>
     * [6] = '0'<br/>
     * [7] = '4'<br/>
     * [8] = '0'<br/>
     * [9] = '5'<br/>
     * </code>
	 */
    public static String binToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns a negative byte into 0..255, so -1 becomes 255 and maps to
            // "FF" instead of a negative table index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
    
    /**
     * Method that converts a hex string into a byte[].<br/>
     * For example input:<br/> 
     * String data = "53859ADF03";<br/>
     * Output:<br/> 
     * byte[] = new byte[] {0x53, 0x85, 0x9A, 0xDF, 0x03};<br/>
     * 
     * @throws IllegalArgumentException
     */
    public static byte[] hexStringToByteArray(String hexString) throws IllegalArgumentException {
    	// Rejects null, strings shorter than two characters and odd lengths, so every pair read
    	// below has a second character.
    	if (hexString == null || hexString.length() < 2 || hexString.length() % 2 != 0) {
    		throw new IllegalArgumentException("hexString cannnot be null or empty");
    	}
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The high digit is shifted four bits and the low digit added: "9A" gives 9<<4 + 10 =
            // 154, stored as the byte -102 (0x9A).
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                                 + Character.digit(hexString.charAt(i+1), 16));
        }
        return data;
    }
    
    public static byte[] gzipString(String data, String encoding) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
        	gzip = new GZIPOutputStream(bos);
	        gzip.write(data.getBytes(encoding));
        } finally {
        	if (gzip != null) {
        		gzip.close();
        	}
        }
        // Read only after gzip.close() above, because closing writes the deflater's remaining
        // output and the gzip trailer into bos; reading earlier would give incomplete data.
        try {
        	return bos.toByteArray();
        } finally {
        	bos.close();
        }
    }

    //Decompress gzip data into a string
    public static String gunzipString(byte[] data) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        StringBuilder sb = new StringBuilder();
        GZIPInputStream gzipInputStream = null;
        try {
        	gzipInputStream = new GZIPInputStream(bais);
            // Decodes as UTF-8 whatever encoding was passed to gzipString, reading 1024 chars at a
            // time until read returns -1.
            BufferedReader bf = new BufferedReader(new InputStreamReader(gzipInputStream, "UTF-8"));
            char[] chars = new char[1024];
            int n;
            while ((n=bf.read(chars))!=-1) {
                sb.append(chars, 0, n);
            }
            return sb.toString();
        } finally {
        	if (gzipInputStream != null) {
        		gzipInputStream.close();
        	}
            bais.close();
        }
    }

    //Compress a file to a .gz file
    public static void gzipFile(File inFile, File outFile) throws Exception {
    	// Creates missing parent directories so the FileOutputStream below can be opened.
    	if (outFile.getParentFile() != null && !outFile.getParentFile().exists()) {
    		outFile.getParentFile().mkdirs();
    	}

    	byte[] buffer = new byte[1024];
    	GZIPOutputStream gzos = null;
    	FileInputStream fis = null;

    	try {
    		gzos = new GZIPOutputStream(new FileOutputStream(outFile));
    		fis = new FileInputStream(inFile);

    		int len;
    		// Copies in chunks of up to 1024 bytes until read signals end of file.
    		while ((len=fis.read(buffer)) > 0) {
    			gzos.write(buffer, 0, len);
    		}

    		gzos.finish(); //Finish this first so that the gzos.close() later on doesnt override the default File Header
    	} finally {
    		if (gzos != null) {
    			gzos.close();
    		}
    		if (fis != null) {
    			fis.close();
    		}
    	}
    }

    public static void gunzipFile(File inFile, File outFile) throws Exception {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(inFile);
            // Delegates the decompression; the stream opened here is closed in finally even when
            // decompression throws.
            gunzipFile(fis, outFile);
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    public static void gunzipFile(InputStream gzis, File outFile) throws Exception {
    	if (outFile.getParentFile() != null && !outFile.getParentFile().exists()) {
    		outFile.getParentFile().mkdirs();
    	}

    	byte[] buffer = new byte[1024];
    	FileOutputStream fos = null;
    	GZIPInputStream gis = null;

    	try {
    		gis = new GZIPInputStream(gzis);
    		fos = new FileOutputStream(outFile);

    		int len;
    		while ((len=gis.read(buffer)) > 0) {
    			fos.write(buffer, 0, len);
    		}
    	} finally {
    		if (gis != null) {
    			gis.close();
    		}
    		if (fos != null) {
    			fos.close();
    		}
    	}
    }

	/**
	 * Returns "0" for zero. When the String.valueOf form fits within maxStringLength, it returns
	 * the value rounded to no decimals, so 3.7 with a limit of 5 gives "4". Otherwise it returns a
	 * scaled value with a metric suffix or an e-exponent.
	 */
	public static String numberFormatter(double value, int decimalPlaces, int maxStringLength) {
        double absNumber = value;
        int lenOfNum = String.valueOf(value).length();

        if(value < 0)
            absNumber = -absNumber;

        if(value == 0)
            return "0";

        if(lenOfNum <= maxStringLength) {
            return String.format("%.0f", value);
        }

        int maxProvidedPrefixIndex = PREFIX_ARRAY.length;
        // The exponent is taken from the absolute value while decimalBased keeps the sign, so
        // -2500000.0 gives floor(6.40/3) = 2, index 7, and "-2.50M" with 2 decimals.
        double numbersAfterFirstFromOneToNine = Math.log10(absNumber);  
        double xrate = numbersAfterFirstFromOneToNine/3;   

        // Floor of log10/3 counts three-digit groups. For 1234567.0: 6.09/3 = 2.03, floor 2,
        // exponent 6, index 7 "M", giving "1.23M" with 2 decimals. For 0.00042: -3.38/3 = -1.13,
        // floor -2, exponent -6, index 3, giving "420.00µ".
        int numberOfPrefixesFromStartingPoint = (int) (Math.floor(xrate));    //This indicates which prefix the number should map to
        int exponentToUse = numberOfPrefixesFromStartingPoint*3;

        int prefixIndexToUse = numberOfPrefixesFromStartingPoint + PREFIX_OFFSET;
        double decimalBased = ( value / (Math.pow(10, exponentToUse)) );

        if(prefixIndexToUse >= 0 && prefixIndexToUse < maxProvidedPrefixIndex) {	//This means a valid prefix exists to be used for the given number based on the "prefix array"
            return String.format("%." + decimalPlaces + "f%s", decimalBased, PREFIX_ARRAY[prefixIndexToUse]);
        } else {
            return String.format("%." + decimalPlaces + "fe%d", decimalBased, exponentToUse);
        }
    }
}
