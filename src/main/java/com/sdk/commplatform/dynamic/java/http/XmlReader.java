/*
 * Parses a portal answer into a DOM root, then fills a model by reflection. Each public instance
 * field is matched by exact name to the first direct child element; nested model types recurse,
 * and List fields collect every child with that name. Elements deeper than the direct children are
 * never matched, even when their names fit.
 */
package com.sdk.commplatform.dynamic.java.http;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Maps the child elements of a portal answer onto the public fields of a model with the same names.
 */
public class XmlReader {
    /**
     * Builds a new DocumentBuilder on each call and returns the root element. Malformed XML
     * throws, which HttpRequest turns into onConnectError.
     */
    public static Element parse(byte[] xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml)).getDocumentElement();
    }

    /**
     * Returns the trimmed text of the first direct child with this name, or null when there is
     * none; operResultCode relies on that null.
     */
    public static String text(Element parent, String name) {
        Element child = child(parent, name);
        return child == null ? null : child.getTextContent().trim();
    }

    public static <T> T read(Element element, Class<T> type) throws Exception {
        // The model needs an accessible no-argument constructor, or this call throws.
        T model = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getFields()) {
            // Static fields are skipped, so constants are never overwritten.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Class<?> fieldType = field.getType();
            // The item type comes from the field's declared generic type. An existing list, such
            // as one created in the field declaration, is reused and appended to.
            if (List.class.isAssignableFrom(fieldType)) {
                @SuppressWarnings("unchecked")
                Class<Object> item = (Class<Object>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) field.get(model);
                if (list == null) {
                    list = new ArrayList<Object>();
                    field.set(model, list);
                }
                readList(element, field.getName(), item, list);
                continue;
            }
            // When the element is missing, the field keeps its default or the value from its
            // declaration.
            Element child = child(element, field.getName());
            if (child == null) {
                continue;
            }
            String value = child.getTextContent().trim();
            if (fieldType == String.class) {
                field.set(model, value);
            } else if (fieldType == int.class) {
                // An empty element gives 0; other text that is not numeric throws and fails the
                // whole read. Example: an empty expires element gives 0, and 12 gives 12.
                field.setInt(model, value.length() == 0 ? 0 : Integer.parseInt(value));
            } else if (fieldType == long.class) {
                field.setLong(model, value.length() == 0 ? 0L : Long.parseLong(value));
            } else if (fieldType == boolean.class) {
                // Only the text true, in any letter case, gives true; anything else, 1 included,
                // gives false.
                field.setBoolean(model, Boolean.parseBoolean(value));
            } else {
                // Any other type is read as a nested model from this child, as AppFile is inside
                // InitResultModel.
                field.set(model, read(child, fieldType));
            }
        }
        return model;
    }

    /**
     * Appends without clearing: each direct child with this name becomes one model, in document
     * order. Example: three skuDetailList children add three SkuDetail items.
     */
    public static <T, L extends List<T>> L readList(Element parent, String name, Class<T> type, L into) throws Exception {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                into.add(read((Element) n, type));
            }
        }
        return into;
    }

    /**
     * Searches direct children only and returns the first match; the instanceof check passes over
     * text and comment nodes.
     */
    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }
}
