package gr.lannoza.kvs.offline.d5.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;
import gr.lannoza.infrastructure.kvs.io.KvsFileUtility;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d5.model.D5DataModel;
import gr.lannoza.kvs.offline.d5.model.D5LineType2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.MathContext;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class D5FileUtility extends KvsFileUtility {

    @Override
    public boolean saveFile(Object content, String fileName) {
        // The content must be a D5DataModel; any other type fails the cast.
        D5DataModel model = (D5DataModel) content;
        // The header carries the save date as eight digits, for example 20240131.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // Widths are 9 + 8 + 133 = 150 characters before CRLF, the length that validateLineLength
        // demands on reading.
        String strline0 = "0PEN     "
                + df.format(new Date())
                + KvsTextUtils.spaces(133) + "\r\n";
        // A null R1F4 is written as an empty field, which readFile turns back into null because
        // the trimmed field is then empty.
        String af = null == model.getR1F4() ? "" : model.getR1F4().toString();
        // Field widths 1+4+4+6+18+9+16+10+16+3+5+10+10+34+4 add up to 150 and match the offsets
        // readFile cuts, for example R1F5 at 15 to 33.
        String strline1 = "1"
                + KvsTextUtils.prependZero(model.getR1F2(), 4)
                + KvsTextUtils.prependZero(model.getR1F3(), 4)
                + KvsTextUtils.appendSpaces(af, 6)
                + KvsTextUtils.appendSpaces(model.getR1F5(), 18)
                + KvsTextUtils.appendSpaces(model.getR1F6(), 9)
                + KvsTextUtils.appendSpaces(model.getR1F7(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F8(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F9(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F10(), 3)
                + KvsTextUtils.prependZero(model.getR1F11(), 5)
                + KvsTextUtils.appendSpaces(model.getR1F12(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F13(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F14(), 34)
                + KvsTextUtils.appendSpaces(KvsTextUtils.verifyBranch(model.getR1F15()), 4) + "\r\n";
        Long sumr2f10 = 0L;
        int i = 0;
        StringBuffer strlines2 = new StringBuffer();
        // The model must carry a list here; bindIt always sets one, even when it is empty.
        List<D5LineType2> lines2 = model.getLineType2();
        for (D5LineType2 line2 : lines2) {
            // Empty rows are skipped and do not advance i, so i counts only written rows; a later
            // row missing R2F2 gets its written position, for example 3 for the third one.
            if (!line2.isEmptyRow()) {
                i++;
                if (line2.getR2F2() == null) {
                    // This writes the number back into the model's own line object, not a copy.
                    line2.setR2F2(i);
                }
                // Widths 1+5+9+27+15+11+16+3+5+7+51 = 150, matching readFile's offsets, for
                // example R2F10 at 92 to 99.
                String strline2 = "2"
                        + KvsTextUtils.prependZero(line2.getR2F2().toString(), 5)
                        + KvsTextUtils.appendSpaces(line2.getR2F3(), 9)
                        + KvsTextUtils.appendSpaces(line2.getR2F4(), 27)
                        + KvsTextUtils.appendSpaces(line2.getR2F5(), 15)
                        + KvsTextUtils.appendSpaces(line2.getR2F6(), 11)
                        + KvsTextUtils.appendSpaces(line2.getR2F7(), 16)
                        + KvsTextUtils.appendSpaces(line2.getR2F8(), 3)
                        + KvsTextUtils.prependZero(line2.getR2F9(), 5)
                        + KvsTextUtils.prependZero(line2.getR2F10(), 7)
                        + KvsTextUtils.spaces(51);
                strlines2.append(strline2).append("\r\n");
                // A null R2F10 counts as 0, so rows of 100, empty and 250 give 350.
                sumr2f10 += line2.getR2F10() == null ? 0 : line2.getR2F10();
            }
        }
        // The model's total is overwritten with the sum of the rows actually written, whatever
        // total the view showed.
        model.setR3F3(sumr2f10);
        // Widths 1 + 34 + 16 + 99 = 150, with the total at offsets 35 to 51 where readFile reads
        // it.
        String strline3 = "3"
                + KvsTextUtils.spaces(34)
                + KvsTextUtils.prependZero(model.getR3F3(), 16)
                + KvsTextUtils.spaces(99) + "\r\n";
        StringBuffer lineAll = new StringBuffer();
        lineAll.append(strline0).append(strline1);
        if (strlines2.length() > 0) {
            lineAll.append(strlines2).append(strline3);
        }
        byte[] file;
        try {
            file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        // Hands the encoded bytes to the inherited overload, which does the actual write.
        return saveFile(file, fileName);
    }

    @Override
    public boolean zipFile(Object dataModel, String pathfileName, String simplefilename) {
        return false;
    }

    @Override
    public D5DataModel readFile(File file) throws KvsDocumentCannotBeCreatedException {
        AbstractKvsFileValidator fileValidator = new D5FileValidator();
        D5DataModel content = new D5DataModel();
        new MathContext(20);
        BufferedReader reader = null;
        try {
            byte[] byteArray = getByteArray(file);
            // The encoding comes from the file's bytes, not from TEXT_FILE_ENCODING, so files
            // saved in another encoding can still be read.
            String encoding = fileValidator.getFileEncoding(byteArray);
            reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(byteArray), encoding));
            int lineNo = 0;
            String line;
            String currentLineType = null;
            while ((line = reader.readLine()) != null) {
                lineNo++;
                // Length is checked before any substring, so the fixed offsets below never run
                // past the end of a line.
                if (!fileValidator.validateLineLength(line)) {
                    closeReader(reader);
                    throw new KvsDocumentCannotBeCreatedException("Το μήκος της γραμμής "
                            + lineNo + " είναι " + line.length()
                            + ". Το μήκος μιας έγκυρης γραμμής πρέπει να είναι 150.");
                }
                if (lineNo == 1) {
                    if (!fileValidator.validateRecord0(line)) {
                        closeReader(reader);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo
                                + " δεν είναι μια έγκυρη γραμμή τύπου 0.");
                    }
                }
                if (lineNo == 2) {
                    if (!fileValidator.validateRecord1(line)) {
                        closeReader(reader);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo
                                + " δεν είναι μια έγκυρη γραμμή τύπου 1.");
                    }
                    // REC1_REGEX guarantees digits at offsets 1 to 9, so these two parses cannot
                    // fail once validateRecord1 has passed.
                    content.setR1F2(Integer.valueOf(line.substring(1, 5)));
                    content.setR1F3(Integer.valueOf(line.substring(5, 9)));
                    String r1f4 = line.substring(9, 15).trim();
                    // A blank R1F4 field leaves the property null rather than failing the parse.
                    if (!"".equals(r1f4)) {
                        content.setR1F4(Integer.valueOf(r1f4));
                    }
                    content.setR1F5(line.substring(15, 33).trim());
                    content.setR1F6(line.substring(33, 42).trim());
                    content.setR1F7(line.substring(42, 58).trim());
                    content.setR1F8(line.substring(58, 68).trim());
                    content.setR1F9(line.substring(68, 84).trim());
                    content.setR1F10(line.substring(84, 87).trim());
                    content.setR1F11(line.substring(87, 92).trim());
                    content.setR1F12(line.substring(92, 102).trim());
                    content.setR1F13(line.substring(102, 112).trim());
                    content.setR1F14(line.substring(112, 146).trim());
                    content.setR1F15(line.substring(146, 150).trim());
                }
                if (lineNo > 2) {
                    String lineType = line.substring(0, 1);
                    D5LineType2 dline;
                    if (null == currentLineType) {
                        if (!"2".equals(lineType)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
                                    + lineNo + " είναι γραμμή τύπος " + lineType
                                    + " και πρέπει να είναι 2.");
                        }
                    } else {
                        if ("2".equals(currentLineType)) {
                            if (!"2".equals(lineType) && !"3".equals(lineType)) {
                                closeReader(reader);
                                throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
                                        + lineNo + " είναι γραμμή τύπος " + lineType
                                        + " και πρέπει να είναι 2 ή 3.");
                            }
                        }
                        if ("3".equals(currentLineType)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo
                                    + ". Μετά από τον τύπο 3 γραμμών δεν πρέπει να υπάρξει καμία άλλη γραμμή.");
                        }
                    }
                    // Updated only after the order checks pass, so it always holds the type of the
                    // previous accepted line.
                    currentLineType = lineType;
                    if ("2".equals(lineType)) {
                        if (!fileValidator.validateRecord2(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo
                                    + " δεν είναι μια έγκυρη γραμμή τύπου 2.");
                        }
                        dline = new D5LineType2();
                        // The regex allows spaces in this field, so the value goes through
                        // getNumberSafeString before it is parsed.
                        dline.setR2F2(Integer.valueOf(KvsTextUtils.getNumberSafeString(line.substring(1, 6))));
                        dline.setR2F3(line.substring(6, 15).trim());
                        dline.setR2F4(line.substring(15, 42).trim());
                        dline.setR2F5(line.substring(42, 57).trim());
                        dline.setR2F6(line.substring(57, 68).trim());
                        dline.setR2F7(line.substring(68, 84).trim());
                        dline.setR2F8(line.substring(84, 87).trim());
                        // Unlike the other fields, R2F9 is kept untrimmed.
                        dline.setR2F9(line.substring(87, 92));
                        dline.setR2F10(new Integer(KvsTextUtils.getNumberSafeString(line.substring(92, 99))));
                        // The list is created only when the first type 2 line arrives, so it stays
                        // null for a file with no rows; openFile uses that null to skip reloading
                        // the table.
                        if (content.getLineType2() == null) {
                            content.setLineType2(new ArrayList<D5LineType2>());
                        }
                        content.getLineType2().add(dline);
                    } else if ("3".equals(lineType)) {
                        if (!fileValidator.validateRecord3(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo
                                    + " δεν είναι μια έγκυρη γραμμή τύπου 3.");
                        }
                        String r3f2 = KvsTextUtils.getNumberSafeString(
                                line.substring(35, 51));
                        // The stored total is taken as written and is not compared with the rows
                        // read.
                        content.setR3F3(new Long(r3f2));
                    }
                }
            }
            return content;
        } catch (IOException ex) {
            Logger.getLogger(D5FileUtility.class.getName()).log(
                    Level.SEVERE,
                    null,
                    ex);
            throw new KvsDocumentCannotBeCreatedException(ex.getLocalizedMessage());
        }
    }
}
