/*
 * Command-line loader that reads a tab-separated text file and sends each usable line to a tinyse
 * update server through TinyseClient. main sets up console logging and takes the data type,
 * server, file and encoding from the arguments. It then configures the client and passes a
 * BufferedReader to shifenImport or saleImport, depending on the data type. Both import loops
 * build one record per line and carry on after an add fails. The input stream is closed in the
 * finally block however the import ends.
 */
package com.baidu.rigel.sale.tinyseimport;

import com.baidu.rigel.service.tinyse.client.TinyseClient;
import com.baidu.rigel.tinyse.data.SaleData;
import com.baidu.rigel.service.tinyse.data.ShifenData;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class TinyseImport {

	private static Logger log = Logger.getLogger(TinyseImport.class);

	/**
	 * Defaults only: main overwrites all four from args before using them, and fewer than four
	 * arguments throws.
	 */
	private static String datatype = "shifen";
	private static String server = "tinyse-update.example:4888";
	private static String file = "D:\\data\\shifendata.utf8";
	private static String encoding = "UTF-8";

	private static final String DATATYPE_SHIFEN = "shifen";
	private static final String DATATYPE_SALE = "sale";

	public static void main(String[] args) throws IOException {
		Properties properties = new Properties();
		properties.setProperty("log4j.rootLogger", "INFO, console");
		properties.setProperty("log4j.appender.console",
				"org.apache.log4j.ConsoleAppender");
		properties.setProperty("log4j.appender.console.layout",
				"org.apache.log4j.PatternLayout");
		properties.setProperty("log4j.appender.console.layout.ConversionPattern",
				"[%p]\t%d\t[%t]\t%c{3}\t(%F:%L)\t-%m%n");
		PropertyConfigurator.configure(properties);

		if( args.length < 4 )
		{
			throw new IllegalArgumentException("too few arguments");
		}
		datatype = args[0];
		server = args[1];
		file = args[2];
		encoding = args[3];
		boolean longConnect = true;
		// Optional fifth argument. Boolean.valueOf gives true only for "true" in any case, so a
		// value such as "yes" turns long connections off.
		if( args.length> 4 )
			longConnect = Boolean.valueOf(args[4]);

		TinyseClient tc = new TinyseClient();
		tc.setDatatype(datatype);
		tc.setUpdateServer(server);
		tc.setTimeout(10000);
		tc.setLongConnectUpdate(longConnect);
		InputStream fi = new FileInputStream(file);
		try{
		InputStreamReader isr=new InputStreamReader(fi, encoding);
		BufferedReader rd=new BufferedReader(isr);
		// Unknown data types are rejected only after the file is open; the finally block still
		// closes it.
		if( DATATYPE_SHIFEN.equals(datatype) ){
			log.info("Begin import shifen data...");
			shifenImport(rd, tc);
			log.info("Finish import shifen data.");
		}
		else if( DATATYPE_SALE.equals(datatype) ){
			log.info("Begin import sale data...");
			saleImport(rd, tc);
			log.info("Finish import sale data.");
		}
		else{
			throw new IllegalArgumentException("Error DataType: "+datatype);
		}
		}
		finally{
			fi.close();
		}
	}
	
	private static void shifenImport(BufferedReader rd, TinyseClient tc)
		throws IOException
	{
		String line=rd.readLine();
		while( line!=null ){
			String[] ss=line.split("\t");
			// At least seven columns are needed, and columns 2 and 4 are never read. Example:
			// "12\tA\tx\tB\ty\t555\tC" gives id 12, customer A, company B, phone 555 and real
			// company name C. split drops trailing empty columns, so a line whose last fields are
			// empty can be skipped.
			if( ss.length<=6 ){
				line=rd.readLine();
				continue;
			}
			ShifenData sd=new ShifenData();
			// A non-numeric id throws NumberFormatException, which is not caught and ends the
			// whole import.
			sd.setId(Long.valueOf(ss[0]));
			sd.setCustomername(ss[1]);
			sd.setCompanyname(ss[3]);
			sd.setPhone(ss[5]);
			sd.setRealcompanyname(ss[6]);
			try{
				tc.add(sd);
			}
			catch(IOException e){
				log.error("add failed: "+line, e);
			}
			line=rd.readLine();
		}
	}
	
	private static void saleImport(BufferedReader rd, TinyseClient tc) 
		throws IOException
	{
		String line=rd.readLine();
		while( line!=null ){
			String[] ss=line.split("\t");
			// Only the id and company name columns are read; any later columns are ignored.
			if( ss.length<=1 ){
				line=rd.readLine();
				continue;
			}
			SaleData sd=new SaleData();
			sd.setId(Long.valueOf(ss[0]));
			sd.setCompanyname(ss[1]);
			try{
				tc.add(sd);
			}
			catch(IOException e){
				log.info("add failed: "+line, e);
			}
			line=rd.readLine();
		}
	}

}
