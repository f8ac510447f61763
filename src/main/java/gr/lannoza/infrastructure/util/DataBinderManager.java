/*
 * Copies values between the public Swing component fields of a JInternalFrame and a data model
 * object by reflection, pairing each component with a model getter through the name that follows
 * its three-letter prefix. setDataToView calls the getters and writes text, a combo selection or a
 * date into the components. getDataFromView reads only text fields and returns typed values in a
 * Spring MutablePropertyValues keyed by that name suffix, without writing to the model. Both use
 * getDataType to find the getter's return type, which decides the decimal-comma conversion and the
 * numeric parsing.
 */
package gr.lannoza.infrastructure.util;

import com.toedter.calendar.JDateChooser;

import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.offline.d1.model.D1DataModel;
import gr.lannoza.kvs.offline.d10.model.D10DataModel;
import gr.lannoza.kvs.offline.d11.model.D11DataModel;
import gr.lannoza.kvs.offline.d2.model.D2DataModel;
import gr.lannoza.kvs.offline.d3.model.D3DataModel;
import gr.lannoza.kvs.offline.d4.model.D4DataModel;
import gr.lannoza.kvs.offline.d5.model.D5DataModel;
import gr.lannoza.kvs.offline.d6.model.D6DataModel;
import gr.lannoza.kvs.offline.d7.model.D7DataModel;
import gr.lannoza.kvs.offline.d8.model.D8DataModel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.springframework.beans.MutablePropertyValues;

/**
 * Class for binding UI to D#DataModel objects
 * 
 * 
 */
public class DataBinderManager {

    /**
     * @param gui
     * @param dataModel the data model. It must be a pojo and the included
     * fields must have the same name with the corresponding JComponent. Also,
     * each class field must have the opposite set and get methods.
     */
    public void setDataToView(JInternalFrame gui, Object dataModel)
            throws IllegalArgumentException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        // Only public fields, including inherited ones, are returned, so a component must be
        // declared public on the frame to be bound.
        Class frameClass = gui.getClass();
        Field[] frameClassFields = frameClass.getFields();
        Class dataModelClass = dataModel.getClass();
        // Declared methods cover only getters written in the model class itself, so getDataType
        // finds no return type for an inherited getter and returns null.
        Method dataModelClassMethods[] = dataModelClass.getDeclaredMethods();

        // flag stays 0 unless the model is one of the listed types. With 0, no getter is invoked
        // and every bound component gets an empty value.
        int flag = 0;

        for (int i = 0; i < frameClassFields.length; i++) {
            Field field = frameClassFields[i];
            String name = field.getName();

            // The check does not depend on the field, so every pass of the loop sets the same
            // flag.
            if (dataModel instanceof D1DataModel) {
                flag = 1;
            } else if (dataModel instanceof D2DataModel) {
                flag = 2;
            } else if (dataModel instanceof D3DataModel) {
                flag = 3;
            } else if (dataModel instanceof D4DataModel) {
                flag = 4;
            } else if (dataModel instanceof D5DataModel) {
                flag = 5;
            } else if (dataModel instanceof D6DataModel) {
                flag = 6;
            } else if (dataModel instanceof D7DataModel) {
                flag = 7;
            } else if (dataModel instanceof D8DataModel) {
                flag = 8;
            } else if (dataModel instanceof D10DataModel) {
                flag = 10;
            } else if (dataModel instanceof D11DataModel) {
                flag = 11;
            }

            if (name.startsWith("txt") || name.startsWith("cmb")
                    || name.startsWith("jdt")) {
                String param = name.substring(3);
                Object fieldObj = field.get(gui);
                // The suffix is uppercased and getMethod is case sensitive, so field txtAfm needs
                // a public getter named exactly getAFM. A missing getter throws
                // NoSuchMethodException even when flag is 0.
                String fieldNameGetter = "get" + param.toUpperCase();
                Method method = dataModelClass.getMethod(fieldNameGetter);
                Object mValue = null;
                if (flag != 0) {
                    mValue = method.invoke(dataModel);
                }

                String value = String.valueOf(mValue);

                // String.valueOf turns a null result into the text "null", which is shown as
                // empty.
                if ("null".equals(value)) {
                    value = "";
                }

                Class returnType = getDataType(dataModelClassMethods,
                        fieldNameGetter);

                // Decimals are shown with a comma, so 12.50 becomes "12,50".
                if (returnType.toString().equals("class java.math.BigDecimal")) {
                    if (null != value && !"".equals(value)) {
                        value = value.replaceAll("[.]", ",");
                    }
                }
                
                if (fieldObj instanceof JTextField) {
                    ((JTextField) fieldObj).setText(value);
                }

                if (fieldObj instanceof JComboBox) {
                    if (null != value && !"".equals(value)) {
                        // The value must be integer text. For example, 1101 selects the position
                        // of key "1101" in DoyList's key iteration order, or -1 when that key is
                        // absent, which clears the selection. An empty value leaves the combo
                        // unchanged.
                        int index = DoyList.getIndex(Integer.parseInt(value));
                        ((JComboBox) fieldObj).setSelectedIndex(index);
                    }
                }

                if (fieldObj instanceof JDateChooser) {
                    // The raw getter result is used here, so the getter must return a Date or
                    // null.
                    if (null != mValue) {
                        ((JDateChooser) fieldObj).setDate((Date) mValue);
                    } else {
                        ((JDateChooser) fieldObj).setDate(null);
                    }
                }

            }
        }
    }

    public MutablePropertyValues getDataFromView(JInternalFrame gui,
            Object dataModel) throws IllegalArgumentException,
            IllegalAccessException {

        // Entries are added in the order of the frame's fields.
        MutablePropertyValues map = new MutablePropertyValues();

        Class frameClass = gui.getClass();
        Field[] frameClassFields = frameClass.getFields();
        Class dataModelClass = dataModel.getClass();
        Method dataModelClassMethods[] = dataModelClass.getDeclaredMethods();

        for (int i = 0; i < frameClassFields.length; i++) {
            Field field = frameClassFields[i];
            String name = field.getName();
            String value = null;

            // Only txt fields are read, so cmb and jdt components never appear in the result.
            if (name.startsWith("txt")) {
                String param = name.substring(3);
                Object fieldObj = field.get(gui);
                // The suffix is not uppercased here, but getDataType ignores case, so txtAfm still
                // matches getAFM, and the property is keyed "Afm".
                String fieldNameGetter = "get" + param;
                Class returnType = getDataType(dataModelClassMethods,
                        fieldNameGetter);

                // If a txt field does not hold a JTextField, value stays null and takes the
                // empty-text default below.
                if (fieldObj instanceof JTextField) {
                    value = ((JTextField) fieldObj).getText();
                }
                if (returnType.toString().equals("class java.math.BigDecimal")) {
                    if (null != value && !"".equals(value.replace(",", ""))) {
                        // Converts the comma decimal separator, so "12,50" becomes 12.50. Empty
                        // BigDecimal text, or a lone comma, becomes ZERO, empty Long text becomes
                        // 0, empty Integer text becomes null, and any other type gets "".
                        value = value.replaceAll("[,]", ".");
                        BigDecimal bd = new BigDecimal(value);
                        map.addPropertyValue(param, bd);
                    } else {
                        map.addPropertyValue(param, BigDecimal.ZERO);
                    }
                } else if (returnType.toString().equals("class java.lang.Integer")) {
                    if (null != value && !"".equals(value)) {
                        // Text that is not an integer, such as "12a", throws
                        // NumberFormatException, and the same holds for the Long branch.
                        map.addPropertyValue(param, new Integer(value));
                    } else {
                        map.addPropertyValue(param, null);
                    }
                } else if (returnType.toString().equals("class java.lang.Long")) {
                    if (null != value && !"".equals(value)) {
                        map.addPropertyValue(param, new Long(value));
                    } else {
                        map.addPropertyValue(param, new Long("0"));
                    }
                    
                } else {
                    if (null != value && !"".equals(value)) {
                        map.addPropertyValue(param, value);
                    } else {
                        map.addPropertyValue(param, "");
                    }
                }
            }
        }
        return map;
    }

    /**
     * Compares every method name to compMethodName ignoring case, and returns the return type of
     * the last match, or null when none match.
     */
    private Class getDataType(Method[] f, String compMethodName) {
        Class result = null;
        for (int i = 0; i < f.length; i++) {
            Method m = f[i];
            if (m.getName().compareToIgnoreCase(compMethodName) == 0) {
                result = m.getReturnType();
            }
        }
        return result;
    }
}
