package gr.lannoza.kvs.offline.d1.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.infrastructure.kvs.io.KvsFileReader;
import gr.lannoza.infrastructure.kvs.io.KvsFileUtility;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d1.model.D1DataModel;
import gr.lannoza.kvs.offline.d1.model.D1LineType2;
import gr.lannoza.kvs.offline.d1.model.D1LineType4;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Relies on the inherited helpers getByteArray and asHex, the byte-array saveFile and zipFile
 * overloads, and TEXT_FILE_ENCODING.
 */
public class D1FileUtility extends KvsFileUtility {

    @Override
    public Object readFile(File fl) throws KvsDocumentCannotBeCreatedException {

        D1FileValidator fileValidator = new D1FileValidator();
        // 20 significant digits cover the 14 integer digits plus 2 decimals of each amount, so
        // parsing does not round them; for example, fourteen nines followed by ".99" is 16 digits.
        MathContext mc = new MathContext(20);
        D1DataModel content = new D1DataModel();

        KvsFileReader reader = null;

        // Running sums of the type 2 and type 4 amounts as they are read. They become R3F7 and
        // R5F5 when the closing line of each group arrives, so each holds only the lines seen
        // before that closing line.
        BigDecimal sumR2F12 = BigDecimal.ZERO;
        BigDecimal sumR4F12 = BigDecimal.ZERO;
        
        try {
            byte[] byteArray = getByteArray(fl);
            String strline = null;
            int lineNo = 0;
            // Type of the last accepted detail line, null until the first one; it drives the order
            // checks below.
            String currentLineType = null;
            
            // The encoding is detected from the raw bytes and the reader decodes with it;
            // setFileReadStrategy is called before the loop reads lines through
            // getKvsFileReaderStrategy.
            String encoding = fileValidator.getFileEncoding(byteArray);
            reader = new KvsFileReader(byteArray, encoding);
            reader.setFileReadStrategy();

            while ((strline = reader.getKvsFileReaderStrategy().readLine()) != null) {

                lineNo++;

                // Every line, including the header lines and lines that are later skipped, must
                // pass the length check before anything else; the message states 150 as the valid
                // length.
                if (!fileValidator.validateLineLength(strline)) {
                    closeReader(reader);
                    throw new KvsDocumentCannotBeCreatedException("Το μήκος της γραμμής "
                            + lineNo + " είναι " + strline.length() + ". Το μήκος μιας έγκυρης γραμμής πρέπει να είναι 150.");
                }

                // The first line is only validated as a type 0 record. Nothing from it is stored,
                // and saveFile writes a fresh one with today's date.
                if (lineNo == 1) {
                    if (!fileValidator.validateRecord0(strline)) {
                        closeReader(reader);
                        String dmesg = fileValidator.identifyDetailedError0(strline);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή #" + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 0. " + dmesg);
                    }
                }

                if (lineNo == 2) {
                    if (!fileValidator.validateRecord1(strline)) {
                        closeReader(reader);
                        String dmesg = fileValidator.identifyDetailedError1(strline);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 1. " + dmesg);
                    }

                    // Offsets follow the type 1 layout: one type character, then
                    // 4+4+6+18+9+16+10+16+3+5+10+10+34+4 characters, ending exactly at 150.
                    // Integer.valueOf throws NumberFormatException on non-digits, which this
                    // method does not catch, so it relies on validateRecord1 having passed.
                    content.setR1F2(Integer.valueOf(strline.substring(1, 5)));
                    content.setR1F3(Integer.valueOf(strline.substring(5, 9)));

                    // R1F4 is optional: six blank characters leave it null in the model, and
                    // saveFile then writes six spaces back.
                    String r1f4 = strline.substring(9, 15).trim();
                    if (!"".equals(r1f4)) {
                        content.setR1F4(Integer.valueOf(r1f4));
                    }

                    content.setR1F5(strline.substring(15, 33).trim());
                    content.setR1F6(strline.substring(33, 42).trim());
                    content.setR1F7(strline.substring(42, 58).trim());
                    content.setR1F8(strline.substring(58, 68).trim());
                    content.setR1F9(strline.substring(68, 84).trim());
                    content.setR1F10(strline.substring(84, 87).trim());
                    content.setR1F11(strline.substring(87, 92).trim());
                    content.setR1F12(strline.substring(92, 102).trim());
                    content.setR1F13(strline.substring(102, 112).trim());
                    content.setR1F14(strline.substring(112, 146).trim());
                    content.setR1F15(strline.substring(146, 150).trim());
                }

                String lineType = strline.substring(0, 1);

                if (lineNo > 2 && (lineType != null && (lineType.trim().equalsIgnoreCase("2")
                        || lineType.trim().equalsIgnoreCase("3")
                        || lineType.trim().equalsIgnoreCase("4")
                        || lineType.trim().equalsIgnoreCase("5")))) {

                    // Allowed successions are: the first detail line is 2 or 4; after a 2 comes a
                    // 2 or a 3; after a 3 only a 4; after a 4 comes a 4 or a 5. So the sequence
                    // 2,2,3,4,5 passes, as do 2,3 alone and 4,5 alone, while 2,4 fails at the 4
                    // because a 3 must close the type 2 group first.
                    if (null == currentLineType) {
                        if (!("2".equals(lineType) || ("4".equals(lineType)))) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή #" + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 2 ή 4.");
                        }

                    } else if ("2".equals(currentLineType)) {
                        if (!("2".equals(lineType) || "3".equals(lineType))) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή #" + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 2 ή 3.");
                        }

                    } else if ("3".equals(currentLineType)) {
                        if (!("4".equals(lineType))) {
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή #" + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 4.");
                        }

                    } else if ("4".equals(currentLineType)) {
                        if (!("4".equals(lineType) || "5".equals(lineType))) {
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή #" + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 4 ή 5.");
                        }

                    } else if ("5".equals(currentLineType)) {

                        // After a type 5 line, a further line of type 2 to 5 is refused unless
                        // asHex of its bytes equals "1a", ignoring case.
                        if (!(asHex(strline.getBytes()).equalsIgnoreCase("1a"))) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή #" + lineNo + ". Μετά από τον τύπο 5 γραμμών δεν πρέπει να υπάρξει καμία άλλη γραμμή.");
                        }
                    }

                    // Updated only after the order check passes, so the next line is checked
                    // against this one.
                    currentLineType = lineType;

                } else {
                    continue;
                }

                // Each branch validates its record in full before parsing, so the substring and
                // number conversions below run only on lines the validator accepted.
                if("2".equals(lineType)){
                    
                    if (!fileValidator.validateRecord2(strline)) {
                        closeReader(reader);
                        String dmesg = fileValidator.identifyDetailedError2(strline);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 2. " + dmesg);
                    }
                    
                    D1LineType2 dline = new D1LineType2();
                    // Type 2 layout: 1+5+9+27+15+1+10+16+3+5+7 characters up to offset 99, then a
                    // 14-digit integer part and a 2-digit fraction of the amount, then 35 unread
                    // characters up to 150.
                    dline.setR2F2(new Integer(KvsTextUtils.getNumberSafeString(strline.substring(1, 6))));
                    dline.setR2F3(strline.substring(6, 15).trim());
                    dline.setR2F4(strline.substring(15, 42).trim());
                    dline.setR2F5(strline.substring(42, 57).trim());

                    // The flag is stored inverted: "1" in the file becomes "0" in the model, and
                    // anything else becomes "1". saveFile flips it back, writing "1" for "0" and
                    // "0" otherwise, so a read-then-save round trip keeps a "1" or a "0".
                    if (strline.substring(57, 58).trim().equals("1")) {
                        dline.setR2F6("0");
                    } else {
                        dline.setR2F6("1");
                    }

                    dline.setR2F7(strline.substring(58, 68).trim());
                    dline.setR2F8(strline.substring(68, 84).trim());
                    dline.setR2F9(strline.substring(84, 87).trim());
                    dline.setR2F10(strline.substring(87, 92).trim());
                    dline.setR2F11(Integer.valueOf(KvsTextUtils.getNumberSafeString(strline.substring(92, 99))));
                                                
                    // The amount is rebuilt by joining the digits at 99–113 and 113–115 with a
                    // dot, after getNumberSafeString. For example, "00000000001234" and "56" give
                    // "00000000001234.56", which is 1234.56.
                    dline.setR2F12(new BigDecimal(KvsTextUtils.getNumberSafeString(strline.substring(99, 113)) 
                            + "." + KvsTextUtils.getNumberSafeString(strline.substring(113, 115)), mc));
                    
                    sumR2F12 = sumR2F12.add(dline.getR2F12());
                    
                    // The list is created lazily; if no type 2 line appears it stays null until
                    // the default after the loop.
                    if(content.getLineType2() == null){
                        content.setLineType2(new ArrayList<D1LineType2>());
                    }
                    
                    content.getLineType2().add(dline);

                } else if("3".equals(lineType)){
                    
                    if (!fileValidator.validateRecord3(strline)) {
                        closeReader(reader);
                        String dmesg = fileValidator.identifyDetailedError3(strline);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή #" + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 3. " + dmesg);
                    }
                    
                    // Type 3 layout: after "3" and one skipped character comes R3F3 as 14+2
                    // digits, then one more skipped character, then R3F5 as 14+2 digits, then 16
                    // digits at 35–51 read into R3F6 as a long. These are the slots that saveFile
                    // fills with R3F3, R3F5 and the R2F11 total.
                    String r3f3 = KvsTextUtils.getNumberSafeString(strline.substring(2, 16)) + "." + KvsTextUtils.getNumberSafeString(strline.substring(16, 18));
                    String r3f5 = KvsTextUtils.getNumberSafeString(strline.substring(19, 33)) + "." + KvsTextUtils.getNumberSafeString(strline.substring(33, 35));
                    String r3f6 = KvsTextUtils.getNumberSafeString(strline.substring(35, 51));
                    
                    content.setR3F3(new BigDecimal(r3f3, mc));
                    content.setR3F5(new BigDecimal(r3f5, mc));
                    content.setR3F6(new Long(r3f6));
                    // R3F7 is not read from the file but taken from the amounts summed so far; the
                    // file's own total at 51–67 is not parsed here.
                    content.setR3F7(sumR2F12);

                } else if ("4".equals(lineType)){
                    
                    if (!fileValidator.validateRecord4(strline)) {
                        closeReader(reader);
                        String dmesg = fileValidator.identifyDetailedError4(strline);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή #" + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 4. " + dmesg);
                    }
                    
                    // Parsed with the same offsets and rules as a type 2 line, including the
                    // inverted flag, into its own list and running sum.
                    D1LineType4 dline = new D1LineType4();
                    dline.setR4F2(new Integer(KvsTextUtils.getNumberSafeString(strline.substring(1, 6))));
                    dline.setR4F3(strline.substring(6, 15).trim());
                    dline.setR4F4(strline.substring(15, 42).trim());
                    dline.setR4F5(strline.substring(42, 57).trim());

                    if (strline.substring(57, 58).trim().equals("1")) {
                        dline.setR4F6("0");
                    } else {
                        dline.setR4F6("1");
                    }

                    dline.setR4F7(strline.substring(58, 68).trim());
                    dline.setR4F8(strline.substring(68, 84).trim());
                    dline.setR4F9(strline.substring(84, 87).trim());
                    dline.setR4F10(strline.substring(87, 92).trim());
                    dline.setR4F11(Integer.valueOf(KvsTextUtils.getNumberSafeString(strline.substring(92, 99))));

                    dline.setR4F12(new BigDecimal(KvsTextUtils.getNumberSafeString(strline.substring(99, 113)) 
                            + "." + KvsTextUtils.getNumberSafeString(strline.substring(113, 115)), mc));
                    
                    sumR4F12 = sumR4F12.add(dline.getR4F12());
                    
                    if(content.getLineType4() == null){
                        content.setLineType4(new ArrayList<D1LineType4>());
                    }
                    
                    content.getLineType4().add(dline);
                    
                } else if("5".equals(lineType)){
                    
                    if (!fileValidator.validateRecord5(strline)) {
                        closeReader(reader);
                        String dmesg = fileValidator.identifyDetailedError5(strline);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 5. " + dmesg);
                    }
                    
                    // Type 5 carries R5F3 in the same 19–35 slot as R3F5 in a type 3 line,
                    // followed by 16 digits at 35–51; the 18 characters after the type character
                    // are not read.
                    String r5f3 = KvsTextUtils.getNumberSafeString(strline.substring(19, 33)) + "." 
                            + KvsTextUtils.getNumberSafeString(strline.substring(33, 35));
                    String r5f4 = KvsTextUtils.getNumberSafeString(strline.substring(35, 51));
                    
                    content.setR5F3(new BigDecimal(r5f3, mc));
                    content.setR5F4(new Long(r5f4));
                    // As with R3F7, R5F5 comes from the running sum of the type 4 amounts rather
                    // than from the file.
                    content.setR5F5(sumR4F12);
                }
            }
             
            // A file may hold only one of the two groups; the other is empty, as saveFile and
            // zipFile need it.
            if (content.getLineType2() == null) {
                content.setLineType2(new ArrayList<D1LineType2>());
            }
            // R3F5 is zeroed together with R3F3 because both come only from a type 3 line.
            // saveFile adds both of them to the type 2 total and adds R5F3 to the type 4 total, so
            // none of them may be null there.
            if (content.getR3F3() == null) {
                content.setR3F3(BigDecimal.ZERO);
                content.setR3F5(BigDecimal.ZERO);
            }
            if (content.getLineType4() == null) {
                content.setLineType4(new ArrayList<D1LineType4>());
            }
            if (content.getR5F3() == null) {
                content.setR5F3(BigDecimal.ZERO);
            }
        } catch (IOException ex) {
            // A read failure is reported like a malformed file.
            Logger.getLogger(D1FileUtility.class.getName()).log(Level.SEVERE, null, ex);
            // Only IOException is turned into this exception here; runtime exceptions from parsing
            // pass through unchanged.
            throw new KvsDocumentCannotBeCreatedException(ex.getLocalizedMessage());
        }
        
        return content;
    }
    
    @Override
    public boolean saveFile(Object dataModel, String fileName) {
        
        D1DataModel model = (D1DataModel) dataModel;
        
        //L0
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String strline0 = "0IL01    " + df.format(new Date()) + KvsTextUtils.spaces(133) + "\r\n";

        //L1
        String af = (null == model.getR1F4()) ? "" : model.getR1F4().toString();
        String strline1 = "1" + KvsTextUtils.prependZero(model.getR1F2(), 4) 
                + KvsTextUtils.prependZero(model.getR1F3(), 4)
                + KvsTextUtils.appendSpaces(af, 6)
                + KvsTextUtils.appendSpaces(model.getR1F5(), 18)
                + KvsTextUtils.appendSpaces(model.getR1F6(), 9)
                + KvsTextUtils.appendSpaces(model.getR1F7(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F8(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F9(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F10(), 3)
                + KvsTextUtils.appendSpaces(model.getR1F11(), 5)
                + KvsTextUtils.appendSpaces(model.getR1F12(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F13(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F14(), 34)
                + KvsTextUtils.appendSpaces(KvsTextUtils.verifyBranch(model.getR1F15()), 4)
                + "\r\n";
        
        StringBuffer strlines2 = new StringBuffer();
        
        // The sums are recomputed from the rows being written rather than copied from R3F6 or
        // R3F7, so they match the lines actually in the output.
        Long sumR2F11 = 0L;
        BigDecimal sumR2F12 = BigDecimal.ZERO;
        
        List<D1LineType2> lines2 = model.getLineType2();
        for(D1LineType2 line2 : lines2){
            
            // Rows flagged empty are neither written nor added to the sums.
            if(line2.isEmptyRow()){
                continue;
            }
            
            String r2f6 = "0".equals(line2.getR2F6()) ? "1" : "0";
            
            String strline2 = "2" + KvsTextUtils.prependZero(line2.getR2F2().toString(), 5) 
                    + KvsTextUtils.appendSpaces(line2.getR2F3(), 9)
                    + KvsTextUtils.appendSpaces(line2.getR2F4(), 27)
                    + KvsTextUtils.appendSpaces(line2.getR2F5(), 15)
                    + KvsTextUtils.appendSpaces(r2f6, 1)
                    + KvsTextUtils.appendSpaces(line2.getR2F7(), 10)
                    + KvsTextUtils.appendSpaces(line2.getR2F8(), 16)
                    + KvsTextUtils.appendSpaces(line2.getR2F9(), 3)
                    + KvsTextUtils.appendSpaces(line2.getR2F10(), 5)
                    + KvsTextUtils.prependZero(line2.getR2F11(), 7)
                    + KvsTextUtils.prependZero(line2.getR2F12(), 16)
                    + KvsTextUtils.spaces(35);
                    
            // R2F11 is an Integer; its intValue is widened to long before adding, so this total
            // uses long arithmetic.
            sumR2F11 = sumR2F11 + line2.getR2F11().intValue();
            sumR2F12 = sumR2F12.add(line2.getR2F12());
            
            strlines2.append(strline2).append("\r\n");
        }
        
        sumR2F12 = sumR2F12.add(model.getR3F5().add(model.getR3F3()));
        
        //L3
        String strline3 = "3 " + KvsTextUtils.prependZero(model.getR3F3(), 16) + " " 
                + KvsTextUtils.prependZero(model.getR3F5(), 16)
                + KvsTextUtils.prependZero(sumR2F11, 16) 
                + KvsTextUtils.prependZero(sumR2F12, 16)
                + KvsTextUtils.spaces(83) + "\r\n";
        
        StringBuffer strlines4 = new StringBuffer();
        List<D1LineType4> lines4 = model.getLineType4();
        
        Long sumR4F11 = 0L;
        BigDecimal sumR4F12 = BigDecimal.ZERO;
        
        for(D1LineType4 line4 : lines4){
            
            if(line4.isEmptyRow()){
                continue;
            }
            
            String r4f6 = "0".equals(line4.getR4F6()) ? "1" : "0";
            
            String strline4 = "4" + KvsTextUtils.prependZero(line4.getR4F2().toString(), 5) 
                    + KvsTextUtils.appendSpaces(line4.getR4F3(), 9)
                    + KvsTextUtils.appendSpaces(line4.getR4F4(), 27)
                    + KvsTextUtils.appendSpaces(line4.getR4F5(), 15)
                    + KvsTextUtils.appendSpaces(r4f6, 1)
                    + KvsTextUtils.appendSpaces(line4.getR4F7(), 10)
                    + KvsTextUtils.appendSpaces(line4.getR4F8(), 16)
                    + KvsTextUtils.appendSpaces(line4.getR4F9(), 3)
                    + KvsTextUtils.appendSpaces(line4.getR4F10(), 5)
                    + KvsTextUtils.prependZero(line4.getR4F11(), 7)
                    + KvsTextUtils.prependZero(line4.getR4F12(), 16)
                    + KvsTextUtils.spaces(35);
                    
            sumR4F11 = sumR4F11 + line4.getR4F11().intValue();
            sumR4F12 = sumR4F12.add(line4.getR4F12());
            
            strlines4.append(strline4).append("\r\n");
            
        }
        
        sumR4F12 = sumR4F12.add(model.getR5F3());
        
        //L5
        String strline5 = "5" + KvsTextUtils.spaces(18) + KvsTextUtils.prependZero(model.getR5F3(), 16)
                + KvsTextUtils.prependZero(sumR4F11, 16) 
                + KvsTextUtils.prependZero(sumR4F12, 16)
                + KvsTextUtils.spaces(83) + "\r\n";
            
        StringBuffer lineAll = new StringBuffer();
        lineAll.append(strline0).append(strline1);
        
        // A group with no written rows is left out along with its closing line. So a model whose
        // type 2 rows are all empty yields a file with only the type 4 group, one of the orders
        // readFile accepts.
        if(strlines2.length() > 0){
            lineAll.append(strlines2).append(strline3);
        }
        
        if(strlines4.length() > 0){
            lineAll.append(strlines4).append(strline5);
        }
            
        byte[] file;
        
        try {
            // TEXT_FILE_ENCODING is the inherited charset name; getBytes throws
            // UnsupportedEncodingException if the platform does not know it.
            file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        
        // Calls the inherited byte-array overload, not this method.
        return saveFile(file, fileName);
    }

    /**
     * Builds the same text as saveFile, step for step, and passes the encoded bytes with both
     * names to the inherited zipFile overload. A layout change has to be made in both methods to
     * keep saved and zipped files alike.
     */
    @Override
    public boolean zipFile(Object dataModel, String pathfileName, String simplefilename) {
        
        D1DataModel model = (D1DataModel) dataModel;
        
        //L0
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String strline0 = "0IL01    " + df.format(new Date()) + KvsTextUtils.spaces(133) + "\r\n";
        
        //L1
        String af = (null == model.getR1F4()) ? "" : model.getR1F4().toString();
        String strline1 = "1" + KvsTextUtils.prependZero(model.getR1F2(), 4) 
                + KvsTextUtils.prependZero(model.getR1F3(), 4)
                + KvsTextUtils.appendSpaces(af, 6)
                + KvsTextUtils.appendSpaces(model.getR1F5(), 18)
                + KvsTextUtils.appendSpaces(model.getR1F6(), 9)
                + KvsTextUtils.appendSpaces(model.getR1F7(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F8(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F9(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F10(), 3)
                + KvsTextUtils.appendSpaces(model.getR1F11(), 5)
                + KvsTextUtils.appendSpaces(model.getR1F12(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F13(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F14(), 34)
                + KvsTextUtils.appendSpaces(KvsTextUtils.verifyBranch(model.getR1F15()), 4)
                + "\r\n";
        
        StringBuffer strlines2 = new StringBuffer();
        
        Long sumR2F11 = 0L;
        BigDecimal sumR2F12 = BigDecimal.ZERO;
        
        List<D1LineType2> lines2 = model.getLineType2();
        for(D1LineType2 line2 : lines2){
            
            if(line2.isEmptyRow()){
                continue;
            }
            
            String r2f6 = "0".equals(line2.getR2F6()) ? "1" : "0";
            
            String strline2 = "2" + KvsTextUtils.prependZero(line2.getR2F2().toString(), 5) 
                    + KvsTextUtils.appendSpaces(line2.getR2F3(), 9)
                    + KvsTextUtils.appendSpaces(line2.getR2F4(), 27)
                    + KvsTextUtils.appendSpaces(line2.getR2F5(), 15)
                    + KvsTextUtils.appendSpaces(r2f6, 1)
                    + KvsTextUtils.appendSpaces(line2.getR2F7(), 10)
                    + KvsTextUtils.appendSpaces(line2.getR2F8(), 16)
                    + KvsTextUtils.appendSpaces(line2.getR2F9(), 3)
                    + KvsTextUtils.appendSpaces(line2.getR2F10(), 5)
                    + KvsTextUtils.prependZero(line2.getR2F11(), 7)
                    + KvsTextUtils.prependZero(line2.getR2F12(), 16)
                    + KvsTextUtils.spaces(35);
                    
            sumR2F11 = sumR2F11 + line2.getR2F11().intValue();
            sumR2F12 = sumR2F12.add(line2.getR2F12());
            
            strlines2.append(strline2).append("\r\n");
        }
        
        // The same total as in saveFile: the type 2 amounts plus R3F5 and R3F3.
        sumR2F12 = sumR2F12.add(model.getR3F5().add(model.getR3F3()));
        
        //L3
        String strline3 = "3 " + KvsTextUtils.prependZero(model.getR3F3(), 16) + " " 
                + KvsTextUtils.prependZero(model.getR3F5(), 16)
                + KvsTextUtils.prependZero(sumR2F11, 16) 
                + KvsTextUtils.prependZero(sumR2F12, 16)
                + KvsTextUtils.spaces(83) + "\r\n";
        
        StringBuffer strlines4 = new StringBuffer();
        List<D1LineType4> lines4 = model.getLineType4();
        
        Long sumR4F11 = 0L;
        BigDecimal sumR4F12 = BigDecimal.ZERO;
        
        for(D1LineType4 line4 : lines4){
            
            if(line4.isEmptyRow()){
                continue;
            }
            
            String r4f6 = "0".equals(line4.getR4F6()) ? "1" : "0";
            
            String strline4 = "4" + KvsTextUtils.prependZero(line4.getR4F2().toString(), 5) 
                    + KvsTextUtils.appendSpaces(line4.getR4F3(), 9)
                    + KvsTextUtils.appendSpaces(line4.getR4F4(), 27)
                    + KvsTextUtils.appendSpaces(line4.getR4F5(), 15)
                    + KvsTextUtils.appendSpaces(r4f6, 1)
                    + KvsTextUtils.appendSpaces(line4.getR4F7(), 10)
                    + KvsTextUtils.appendSpaces(line4.getR4F8(), 16)
                    + KvsTextUtils.appendSpaces(line4.getR4F9(), 3)
                    + KvsTextUtils.appendSpaces(line4.getR4F10(), 5)
                    + KvsTextUtils.prependZero(line4.getR4F11(), 7)
                    + KvsTextUtils.prependZero(line4.getR4F12(), 16)
                    + KvsTextUtils.spaces(35);
                    
            sumR4F11 = sumR4F11 + line4.getR4F11().intValue();
            sumR4F12 = sumR4F12.add(line4.getR4F12());
            
            strlines4.append(strline4).append("\r\n");
            
        }
        
        // Only R5F3 is added, as in saveFile.
        sumR4F12 = sumR4F12.add(model.getR5F3());
        
        //L5
        String strline5 = "5" + KvsTextUtils.spaces(18) + KvsTextUtils.prependZero(model.getR5F3(), 16)
                + KvsTextUtils.prependZero(sumR4F11, 16) 
                + KvsTextUtils.prependZero(sumR4F12, 16)
                + KvsTextUtils.spaces(83) + "\r\n";
            
        StringBuffer lineAll = new StringBuffer();
        lineAll.append(strline0).append(strline1);
        
        // Empty groups are dropped together with their closing line, as in saveFile.
        if(strlines2.length() > 0){
            lineAll.append(strlines2).append(strline3);
        }
        
        if(strlines4.length() > 0){
            lineAll.append(strlines4).append(strline5);
        }
            
        byte[] file;
        
        try {
            file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        
        // Delegates to the inherited byte-array overload and returns its result as is.
        return zipFile(file, pathfileName, simplefilename);
    }
    

    /**
     * Closes the current read strategy before readFile throws. An IOException while closing is
     * only logged, so the validation error raised next is the one the caller sees.
     */
    private void closeReader(KvsFileReader reader) {
        try {
            reader.getKvsFileReaderStrategy().close();
        } catch (IOException ex) {
            Logger.getLogger(D1FileUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
