package gr.lannoza.kvs.offline.d4.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;
import gr.lannoza.infrastructure.kvs.io.KvsFileUtility;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d4.model.D4DataModel;
import gr.lannoza.kvs.offline.d4.model.D4LineType2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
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
 * Reads and writes the D4 text file. It holds fixed-width records of 150 characters: line 1 of
 * type 0, line 2 of type 1, then type 2 lines, then at most one type 3 line at the end. Lines are
 * written in cp1253 with CRLF endings.
 */
public class D4FileUtility extends KvsFileUtility
{
    /** Reads the input file using the validation rules and makes a filled 
     * D4DataModel object.
     * 
     * @param fl   the file 
     * @return a filled data model, or null if the file could not be read
     * */
    
    @Override
    public D4DataModel readFile(File fl) throws KvsDocumentCannotBeCreatedException
    {
        // Instantiate a validator object
        AbstractKvsFileValidator fileValidator = new D4FileValidator(); 
        // 20 significant digits, used only for the trailer total R3F3.
        MathContext mc = new MathContext(20);
        D4DataModel content=new D4DataModel();
        BufferedReader reader=null;
        
        try
        {
            // The whole file is held in memory. The validator picks the character encoding from
            // these bytes, and the lines are decoded with it.
            byte[] byteArray = getByteArray(fl);

            // Ανάλογα με το encoding του αρχείου να καλείτε και η αντίστοιχη μέθοδος
            String encoding=fileValidator.getFileEncoding(byteArray);

            // Διαβάζει το αρχείο σειριακά, line-by-line
            reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(byteArray), encoding));

            String line;
            int lineNo=0;
            String currentLineType=null;
            String lineType;
            // readLine drops the line terminator, so the length check sees only the record text.
            while((line=reader.readLine())!= null)
            {
                // Lines count from 1. Every line, the two header lines included, must pass the
                // length check below, whose message gives 150 as the valid length.
                lineNo++;

                // Έλεγχος για το αν το μήκος είναι σωστό!
                if (! fileValidator.validateLineLength(line))
                {
                    // Each rejection closes the reader first, then throws with the line number in
                    // the message.
                    closeReader(reader);
                    throw 
                        new KvsDocumentCannotBeCreatedException(
                            "Το μήκος της γραμμής "+lineNo+" είναι "+
                            line.length()+". Το μήκος μιας έγκυρης γραμμής "+
                            "πρέπει να είναι 150."
                        );
                }

                // Ελέχωω πως είμαι στη πρώτη γραμμή και πως πρέπει αυτή
                // να είναι γραμμή τύπου 0 
                if (lineNo==1 && (!fileValidator.validateRecord0(line)))
                {
                    closeReader(reader);
                    throw
                        new KvsDocumentCannotBeCreatedException(
                            "Γραμμή # "+lineNo+" δεν είναι μια έγκυρη "+
                            "γραμμή τύπου 0."
                        );
                }

                // ΕΛέγχω την επόμενη γραμμή (δεύτερη στη σειρά) πως είναι 
                // γραμμή τύπου 1
                if (lineNo==2)
                {
                    if (! fileValidator.validateRecord1(line))
                    {
                        closeReader(reader);
                        throw 
                            new KvsDocumentCannotBeCreatedException(
                                "Γραμμή # "+lineNo+" δεν είναι μια έγκυρη "+
                                "γραμμή τύπου 1.");
                    }
                   // Γεμίζω το αντίστοιχο αντικείμενο!
                   
                  // 0[12345]11[1]11111111 [11111111]1 [11111111111111111] 
                  //    [111111]1111111111 [11111111111] 11111 11111111 11111111 
                  //  11111 11111 1111111 1111111 [1][111] 11111 1  111  11   
                  // * 1234567890123456789012345678901234567890123456789012345678
                  // * 9012345678901234567890123456789012345678901234567890
                  // * 1         2         3         4         
                  // * 012345678901234567890123456789012345678901234567890123456789
                  
                   content.setR1F2(Integer.valueOf(line.substring(1,5)));
                   // Like R1F2, this four-digit field goes through Integer.valueOf. A non-digit
                   // there throws NumberFormatException, which this method does not catch.
                   content.setR1F3(Integer.valueOf(line.substring(5, 9))); 
                   // R1F4 (9-14) is optional: blanks leave it null instead of failing in
                   // Integer.valueOf.
                   String r1f4=line.substring(9, 15).trim();
                   if (!"".equals(r1f4))
                   {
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
                   content.setR1F14(line.substring(112, 150).trim());
                }

                // Από τη τρίτη γραμμή (κλμ 3) σειριακά γραμμή-γραμμή φορτώνω
                // τις γραμμές τύπου 2. Προσοχή μπορεί να υπάρχουν γραμμές τύπου 3
                // οι οποίες πρέπει να αναγνωρίζονται και να κρατούνται.
                if (lineNo > 2)
                {
                    lineType = line.substring(0, 1) ;

                    // Order rules from line 3 on: the first line must be type 2, a type 2 may be
                    // followed by type 2 or 3, and nothing may follow a type 3. So a file has at
                    // most one type 3 line, and only at the end.
                    if (null != currentLineType)
                    {
                        // Οι γραμμές τύπου 3 έρχονται μετά από όλες τις υπόλοιτες
                        // γραμμές. Αυτό σημένει πως μετά από τις γραμμές
                        // τύπου 3 δεν ερχόνται καμία άλλη γραμμή. Για αυτό και
                        // αν βρεθεί κάποια άλλη γραμμή τότε μεταπειρά αρχείο
                        if ("2".equals(currentLineType))
                        {
                            if ("2".equals(lineType) || "3".equals(lineType))
                            {
                                // Ok μπορώ να προουχωρησω γιατί δεν έχω
                                // ακόμα προσπερασει σε γραμμή-τύπου 3
                            }
                            else
                            {
                                closeReader(reader);
                                throw
                                    new KvsDocumentCannotBeCreatedException(
                                        "Γραμμή # "+lineNo+" είναι γραμμή τύπος "
                                        +lineType+" "+
                                        " και πρέπει να είναι 2 ή 3."
                                       );
                            }
                        }
                        else
                        {
                            if ("3".equals(currentLineType))
                            {

                                closeReader(reader);
                                throw
                                    new KvsDocumentCannotBeCreatedException(
                                        "Γραμμή # "+lineNo+"."+
                                        " Μετά από τον τύπο 3 "+
                                        "γραμμών δεν πρέπει να "+
                                        "υπάρξει καμία άλλη "+
                                        "γραμμή."
                                    );
                            }
                        }
                    }
                    else
                    {
                        // Αυτό σημέινει πως ξεκινώ από την αρχή να κρατάω τις
                        // γραμμές τύπου 2. Αυτό είναι σωστό μόνο αν έχεω τις
                        // γραμμές αυτές να είναι γραμμή τύπου 2. Αλλιώς κάνες
                        // έρευνα
                        if (!"2".equals(lineType))
                        {
                                closeReader(reader);
                                throw
                                    new KvsDocumentCannotBeCreatedException(
                                        "Γραμμή # "+lineNo+" είναι γραμμή τύπος "
                                        +lineType+" "+
                                        " και πρέπει να είναι 2."
                                       );
                        }
                    }
                    // Now saving the current line type to a variable for
                    // later possible checks!                     
                    currentLineType=lineType; 

                    // Περίπτωση για να κρατώ τις γραμμές τύπου - 2
                    if ("2".equals(lineType))
                    {
                        // ΕΛέγχω την παρούσα γραμμή αν είναι τύπου 2!!!   
                        if (! fileValidator.validateRecord2(line))
                        {
                            closeReader(reader);
                            throw
                                new KvsDocumentCannotBeCreatedException(
                                    "Γραμμή # "+lineNo+" δεν είναι μια έγκυρη "+
                                    "γραμμή τύπου 2.");
                        }
                        // Γεμίζω το αντίστοιχο αντικείμενο!
                        
                        //   0[12345]11111111 111111111 [111..30..111] 
                        //  [1111111111] [111]  [11111] 1111  [1111111111111111]  
                        //  1234567890123456789012345678901234567890123456789012345678
                        //  9012345678901234567890123456789012345678901234567890
                        //  *         1         2         3         4         
                        //  012345678901234567890123456789012345678901234567890123456789
                        
                        D4LineType2 dline = new D4LineType2();
                        dline.setR2F2(
                          new Integer( 
                            KvsTextUtils.getNumberSafeString(line.substring(1, 6))
                          )
                        );
                        dline.setR2F3(line.substring(6, 15).trim());
                        dline.setR2F4(line.substring(15, 45).trim());
                        dline.setR2F5(line.substring(45, 55).trim());
                        dline.setR2F6(line.substring(55, 71).trim());
                        dline.setR2F7(line.substring(71, 74).trim());
                        dline.setR2F8(line.substring(74, 79).trim());
                        dline.setR2F9(new Integer(
                           KvsTextUtils.getNumberSafeString(line.substring(79, 83))));
                        // R2F10 is rebuilt from 13 integer characters at 84-96 and two decimals at
                        // 97-98, so "0000000001234" and "56" give 1234.56. Column 83 is skipped,
                        // while saveFile writes R2F10 as 16 characters starting at 83.
                        dline.setR2F10(new BigDecimal
                           (
                              KvsTextUtils.getNumberSafeString(line.substring(84, 97))
                              +"."+
                              KvsTextUtils.getNumberSafeString(line.substring(97,99))
                           )
                        );
                        // The list is created at the first type 2 line, so a file without type 2
                        // lines leaves getLineType2() null.
                        if (content.getLineType2()==null)
                        {
                            content.setLineType2(new ArrayList<D4LineType2> ());
                        }
                        content.getLineType2().add(dline);
                    }
                    
                    // Check for line type 3
                    else if ("3".equals(lineType))
                    {
                       // ΕΛέγχω την παρούσα γραμμή αν είναι τύπου 3!!!   
                        if (! fileValidator.validateRecord3(line))
                        {
                            closeReader(reader);
                            throw 
                                new KvsDocumentCannotBeCreatedException(
                                    "Γραμμή # "+
                                     lineNo+" δεν είναι μια έγκυρη "+
                                     "γραμμή τύπου 4.");
                        }
                        // Γεμίζω το αντίστοιχο αντικείμενο!
                        //  
                        //    0111111111111 11111111111111 11111111 
                        //                                                                                                                
                        //  0123456789012 345678901234567 891
                        //  0        1         2         3         4         
                        //  012345678901234567890123456789012345678901234567890123
                        
                        String r3f2=
                          KvsTextUtils.getNumberSafeString(line.substring(1, 13));
                        // The trailer total is 14 integer characters at 13-26 plus two decimals at
                        // 27-28, so "00000000001234" and "56" give 1234.56. It is kept as read,
                        // not checked against the type 2 lines.
                        String r3f3=
                                KvsTextUtils.getNumberSafeString(
                                     line.substring(13, 27))+"."+
                                KvsTextUtils.getNumberSafeString(line.substring(27, 29));
                                                                
                        content.setR3F2(new Long(r3f2));
                        content.setR3F3(new BigDecimal(r3f3,mc));
                        
                    }
                }
            }

            // A file with no type 2 lines gives an empty list, as saveFile needs it.
            if (content.getLineType2() == null)
            {
                content.setLineType2(new ArrayList<D4LineType2> ());
            }
            return (content);
        }
        catch (IOException ex)
        {
            Logger.getLogger(D4FileUtility.class.getName()).log(Level.SEVERE, null, ex);
            // An I/O failure is logged and reported like a malformed file.
            throw new KvsDocumentCannotBeCreatedException(ex.getLocalizedMessage());
        }
    }
    
    
    /**
     * Calling method must call with an Object that is a D4DataModel.
     * @param content object representing data model 
     * @param fileName the file to write to
     * @return success of save operation
     */    
    @Override
    public boolean saveFile(Object content, String fileName)
    {
     // Any other content type fails here with ClassCastException.
     D4DataModel model = (D4DataModel) content;
     //
     // Φτειάχνω τα κομμάτια όλα τοπικά και 
     // στο τέλος τα ενοποιό σε ένα τελικό string buffer και γράψιμο στη στο 
     // αρχείο
     //
     // * 1234567890123456789012345678901234567890123456789012345678
     // * 9012345678901234567890123456789012345678901234567890
     // * 1         2         3         4         
     // * 012345678901234567890123456789012345678901234567890123456789
     
     SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
     // The header is "0SA01    " (9 characters) plus the 8-digit date plus 133 spaces, giving 150
     // characters.
     String strline0 = "0SA01    "+df.format(new Date()) + KvsTextUtils.spaces(133)+"\r\n";
     // A null R1F4 is written as six spaces, which readFile reads back as null.
     String af = null==model.getR1F4()?"":model.getR1F4().toString();
     // The widths 1+4+4+6+18+9+16+10+16+3+5+10+10+38 add up to 150 and match the substring offsets
     // in readFile, so a saved file reads back field by field.
     String strline1 = 
        "1"+
        KvsTextUtils.prependZero(model.getR1F2(), 4)+
        KvsTextUtils.prependZero( model.getR1F3(), 4)+
        KvsTextUtils.appendSpaces( af, 6)+
        KvsTextUtils.appendSpaces( model.getR1F5(), 18)+
        KvsTextUtils.appendSpaces( model.getR1F6(), 9)+
        KvsTextUtils.appendSpaces( model.getR1F7(), 16)+
        KvsTextUtils.appendSpaces( model.getR1F8(), 10)+
        KvsTextUtils.appendSpaces( model.getR1F9(), 16)+
        KvsTextUtils.appendSpaces( model.getR1F10(), 3)+
        KvsTextUtils.appendSpaces( model.getR1F11(), 5)+
        KvsTextUtils.appendSpaces( model.getR1F12(), 10)+
        KvsTextUtils.appendSpaces( model.getR1F13(), 10)+
        KvsTextUtils.appendSpaces( model.getR1F14(), 38)+
        "\r\n";
     
     Long sumr2f2=0L;
     BigDecimal sumr2f10= BigDecimal.ZERO;
     StringBuffer strlines2 = new StringBuffer();
     // Φτειάχνο το κομμάτι για τις επόμενες γραμμές γραμμές όπως είναι!!! 
     // * 1234567890123456789012345678901234567890123456789012345678
     // * 9012345678901234567890123456789012345678901234567890
     // * 1         2         3         4         
     // * 012345678901234567890123456789012345678901234567890123456789
     int i=0;
     // The for-each needs a non-null list, so getLineType2() must return at least an empty list
     // here.
     List <D4LineType2>  lines2 = model.getLineType2();
     for (D4LineType2 line2: lines2)
     {    
        // Empty rows are neither written nor counted, and they take no sequence number.
        if (!line2.isEmptyRow())
        {
            i++;
            // Only a missing R2F2 is filled, using the running count of non-empty rows. A number
            // already set is written unchanged. This changes the passed model.
            if (null==line2.getR2F2())
            {
               line2.setR2F2(new Integer(i));
            }

            // The widths 1+5+9+30+10+16+3+5+4+16+51 add up to 150. The field starts 1, 6, 15, 45,
            // 55, 71, 74, 79 and 83 line up with the offsets readFile uses.
            String strline2 = "2"+
                KvsTextUtils.prependZero(line2.getR2F2().toString(), 5)+
                KvsTextUtils.appendSpaces(line2.getR2F3(), 9)+
                KvsTextUtils.appendSpaces(line2.getR2F4(), 30)+
                KvsTextUtils.appendSpaces(line2.getR2F5(), 10)+
                KvsTextUtils.appendSpaces(line2.getR2F6(), 16)+
                KvsTextUtils.appendSpaces(line2.getR2F7(), 3)+
                KvsTextUtils.appendSpaces(line2.getR2F8(), 5)+
                KvsTextUtils.prependZero(line2.getR2F9(), 4)+
                KvsTextUtils.prependZero(line2.getR2F10(), 16)+
                KvsTextUtils.spaces(51);

            strlines2.append(strline2).append("\r\n");
            sumr2f2+=1;
            sumr2f10=sumr2f10.add(null==line2.getR2F10()?BigDecimal.ZERO:line2.getR2F10());
        }
     }

     // Φτειάχνω και την πρώτη γραμμή του 3
     model.setR3F2(sumr2f2);
     // Together with the line above, this overwrites the model's totals with the count and sum of
     // the rows just written. Totals already in the model are ignored.
     model.setR3F3(sumr2f10);
     // * 012345678901234567890123456789012345678901234567890123456789
     // * 1         2         3         4         
     // * 1234567890123456789012345678901234567890123456789012345678
     
     String strline3 = "3"+ 
                KvsTextUtils.prependZero(sumr2f2, 12)+
                KvsTextUtils.prependZero(sumr2f10, 16)+
                KvsTextUtils.spaces(121)+
                "\r\n";

     StringBuffer lineAll=new StringBuffer();
     lineAll.append(strline0).append(strline1);
     // The trailer is 1+12+16+121 = 150 characters, and readFile takes the count from 1-12 and the
     // total from 13-28. It is written only after at least one type 2 line, so a model without
     // rows saves as a two-line file.
     if (strlines2.length()>0)
     {
      lineAll.append(strlines2).append(strline3);
     }// Δηλαδή μόνο αν υπάρχουν γραμμές τύπου 2

     // now construct to byte array using cp1253 encoding
     byte[] file;
     try
     {
        // String.getBytes replaces characters that cp1253 cannot encode instead of failing.
        file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
     }
     catch (UnsupportedEncodingException e)
     {
        return (false);
     }       

     return (saveFile(file, fileName));        
    }

  @Override
  public boolean zipFile(Object dataModel, String pathfileName, String simplefilename)
  {
    return false;
  }
}
