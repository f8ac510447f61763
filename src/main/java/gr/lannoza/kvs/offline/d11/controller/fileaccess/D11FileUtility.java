/*
 * Reads and writes the D11 declaration as a fixed-width text file of 180-character records: a
 * type-0 header carrying the save date, a type-1 record with the model's header fields, then one
 * type-2 record per non-empty row. saveFile builds each record by joining fields at fixed widths,
 * encodes the text with TEXT_FILE_ENCODING and passes the bytes to the inherited byte-array
 * saveFile. readFile gets the encoding from D11FileValidator, checks each line's length and record
 * pattern, and cuts fields back out at the offsets the writer uses, so the two methods must change
 * together.
 */
package gr.lannoza.kvs.offline.d11.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;
import gr.lannoza.infrastructure.kvs.io.KvsFileUtility;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d11.model.D11DataModel;
import gr.lannoza.kvs.offline.d11.model.D11LineType2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Kvs offline file access for D11 Declaration
 */
public class D11FileUtility extends KvsFileUtility {

	@Override
	public boolean saveFile(Object content, String fileName) {

		// Content that is not a D11DataModel throws ClassCastException here instead of returning
		// false.
		D11DataModel model = (D11DataModel) content;

		// One formatter serves the header date and both per-row dates, each written as eight
		// digits in yyyyMMdd form.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

		// Header record: a 9-character tag, the 8-digit save date and 163 spaces, 180 characters
		// in all, the length the validator requires.
		String strline0 = "0PFTM    " + df.format(new Date())
				+ KvsTextUtils.spaces(163)
				+ "\r\n";

		String strline1 = "1"
				+ KvsTextUtils.prependZero(model.getF7(), 4)
				+ KvsTextUtils.appendSpaces(model.getF1(), 9)
				+ KvsTextUtils.appendSpaces(model.getF2(), 18)
				+ KvsTextUtils.appendSpaces(model.getF15(), 16)
				+ KvsTextUtils.appendSpaces(model.getF6(), 10)
				+ KvsTextUtils.appendSpaces(model.getF3(), 16)
				+ KvsTextUtils.appendSpaces(model.getF4(), 3)
				+ KvsTextUtils.appendSpaces(model.getF5(), 5)
				+ KvsTextUtils.appendSpaces(model.getF16(), 10)
				+ KvsTextUtils.appendSpaces(model.getF17(), 10)
				+ KvsTextUtils.appendSpaces(model.getF18(), 34)
				+ KvsTextUtils.spaces(44) + "\r\n";

		// i counts only non-empty rows, so it is a row's position among the rows actually written.
		int i = 0;
		StringBuffer strlines2 = new StringBuffer();
		List<D11LineType2> lines2 = model.getLineType2();
		for (D11LineType2 line2 : lines2) {
			// ignore empty rows
			if (!line2.isEmptyRow()) {
				++i;

				// A row without a number takes its position, and the number is stored on the row
				// itself; if the first of three rows is empty, the second and third get 1 and 2.
				if (null == line2.getTf18()) {
					line2.setTf18(i);
				}

				// A missing date becomes an empty string for the 8-character column, and readFile
				// leaves a blank date column unset.
				String f10 = "";
				if (null != line2.getF10()) {
					f10 = df.format(line2.getF10());
				}

				String tf16 = "";
				if (null != line2.getTf16()) {
					tf16 = df.format(line2.getTf16());
				}

				// Type-2 widths also sum to 180 and match readFile's offsets, for example the
				// number at 1-6, F10 at 46-54 and Tf16 at 137-145.
				String strline2 = "2"
						+ KvsTextUtils.prependZero(line2.getTf18().toString(), 5)
						+ KvsTextUtils.appendSpaces(line2.getF11(), 9)
						+ KvsTextUtils.appendSpaces(line2.getF14(), 27)
						+ KvsTextUtils.appendSpaces(line2.getF15(), 4)
						+ KvsTextUtils.appendSpaces(f10, 8)
						+ KvsTextUtils.appendSpaces(line2.getF8(), 10)
						+ KvsTextUtils.prependZero(line2.getF9(), 8)
						+ KvsTextUtils.prependZero(line2.getF12(), 1)
						+ KvsTextUtils.appendSpaces(line2.getF13(), 11)
						+ KvsTextUtils.prependZero(line2.getF16(), 8)
						+ KvsTextUtils.appendSpaces(line2.getF17(), 40)
						+ KvsTextUtils.prependZero(line2.getTf17(), 5)
						+ KvsTextUtils.appendSpaces(tf16, 8)
						+ KvsTextUtils.spaces(35)
						+ "\r\n";

				strlines2.append(strline2);
			}
		}

		// Concatenate all lines
		StringBuffer lineAll = new StringBuffer();
		lineAll.append(strline0).append(strline1);
		if (strlines2.length() > 0) {
			lineAll.append(strlines2);
		}

		byte[] file;
		try {
			// An encoding the platform does not support makes the save return false before
			// anything is written.
			file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
		} catch (UnsupportedEncodingException e) {
			return false;
		}

		// Writing is delegated to the inherited byte-array overload.
		return saveFile(file, fileName);

	}

	@Override
	public D11DataModel readFile(File fl) throws KvsDocumentCannotBeCreatedException {

		AbstractKvsFileValidator fileValidator = new D11FileValidator();

		D11DataModel content = new D11DataModel();

		BufferedReader reader = null;

		try {
			byte[] byteArray = getByteArray(fl);
			// The encoding is detected from the raw bytes, so the whole file is read into memory
			// before any line is decoded.
			String encoding = fileValidator.getFileEncoding(byteArray);

			reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(byteArray), encoding));

			String line;
			int lineNo = 0;
			String currentLineType = null;

			while ((line = reader.readLine()) != null) {
				++lineNo;

				// validate line length
				if (!fileValidator.validateLineLength(line)) {
					// Each rejection closes the reader before it throws.
					closeReader(reader);
					throw new KvsDocumentCannotBeCreatedException("Το μήκος της γραμμής " + lineNo + " είναι "
							+ line.length() + ". Το μήκος μιας έγκυρης γραμμής πρέπει να είναι 180.");
				}

				// validate content
				if (lineNo == 1 && !fileValidator.validateRecord0(line)) {
					closeReader(reader);
					throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
							+ lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 0.");
				}

				if (lineNo == 2) {
					if (!fileValidator.validateRecord1(line)) {
						closeReader(reader);
						throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
								+ lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 1.");
					}

					content.setF7(line.substring(1, 5).trim());
					content.setF1(line.substring(5, 14).trim());
					content.setF2(line.substring(14, 32).trim());
					content.setF15(line.substring(32, 48).trim());
					content.setF6(line.substring(48, 58).trim());
					content.setF3(line.substring(58, 74).trim());
					content.setF4(line.substring(74, 77).trim());
					content.setF5(line.substring(77, 82).trim());
					content.setF16(line.substring(82, 92).trim());
					content.setF17(line.substring(92, 102).trim());
					content.setF18(line.substring(102, 136).trim());
				}

				if (lineNo > 2) {
					// validate content by line type

					// get current line type
					String lineType = line.substring(0, 1);

					if (null == currentLineType) {
						if (!"2".equals(lineType)) {
							// after line type 1, it has to be 2
							closeReader(reader);
							throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
									+ lineNo + " είναι γραμμή τύπος "
									+ lineType + " και πρέπει να είναι 2.");
						}

					} else if ("2".equals(currentLineType)) {
						if (!"2".equals(lineType)) {
							// after a 2 line type, only another 2 line type is accepted
							closeReader(reader);
							throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
									+ lineNo + " είναι γραμμή τύπος "
									+ lineType + " και πρέπει να είναι 2 ή 3.");
						}
					}

					currentLineType = lineType;

					if ("2".equals(lineType)) {

						if (!fileValidator.validateRecord2(line)) {
							closeReader(reader);
							throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
									+ lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 2.");
						}

						D11LineType2 dline = new D11LineType2();
						// The validator lets this 5-character field hold digits or spaces, so it
						// is cleaned before Integer.valueOf.
						dline.setTf18(Integer.valueOf(KvsTextUtils.getNumberSafeString(line.substring(1, 6))));
						dline.setF11(line.substring(6, 15).trim());
						dline.setF14(line.substring(15, 42).trim());
						dline.setF15(line.substring(42, 46).trim());
						// date
						SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
						Date dt = null;
						// A blank date column leaves F10 unset; an unparseable one is printed and
						// also leaves it unset without failing the read.
						if (!"".equals(line.substring(46, 54).trim())) {
							try {
								dt = df.parse(line.substring(46, 54).trim());
								dline.setF10(dt);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						dline.setF8(line.substring(54, 64).trim());
						dline.setF9(line.substring(64, 72).trim());
						dline.setF12(line.substring(72, 73).trim());
						dline.setF13(line.substring(73, 84).trim());
						dline.setF16(line.substring(84, 92).trim());
						dline.setF17(line.substring(92, 132).trim());
						dline.setTf17(line.substring(132, 137).trim());
						// date
						dt = null;
						if (!"".equals(line.substring(137, 145).trim())) {
							try {
								dt = df.parse(line.substring(137, 145).trim());
								dline.setTf16(dt);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}

						// The row list is created at the first type-2 record, so a two-line file
						// leaves it as the new model had it.
						if (null == content.getLineType2()) {
							content.setLineType2(new ArrayList<D11LineType2>());
						}
						content.getLineType2().add(dline);

					}
				}

			}

		} catch (IOException ex) {
			Logger.getLogger(D11FileUtility.class.getName()).log(Level.SEVERE, null, ex);
			// I/O failures are logged and reported like a malformed file.
			throw new KvsDocumentCannotBeCreatedException(ex.getLocalizedMessage());
		}

		// An empty file returns a fresh model with nothing set, because no line is ever validated.
		return content;
	}

	@Override
	public boolean zipFile(Object dataModel, String pathfileName, String simplefilename) {
		// not implemented
		return false;
	}

}
