/*
 * Replacement of outside platform code (prompt XML persistence), in a simple XML format of its own:
 *
 *   <PromptGroup name="g">                         a group of definitions (e.g. a prompt-XML file)
 *     <Prompt name="Plan_id" type="INTEGER" default="1"/>
 *   </PromptGroup>
 *   <PromptValues name="g">                        definitions with the values set (saved values)
 *     <Prompt name="regions" type="STRING"><Value>East</Value><Value>West</Value></Prompt>
 *   </PromptValues>
 *
 * type is a PromptDataType name (STRING when absent); dates are written yyyy-MM-dd; several Value
 * elements make a list value.
 */
package com.ralnoro.util.xmlpersist.impl;

import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.definitions.PromptDataType;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroup;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class PromptXml {

    private static final String GROUP = "PromptGroup";
    private static final String VALUES = "PromptValues";

    private PromptXml() {
    }

    /** A PromptGroup or a PromptValues, after the root element. */
    public static Object read(Reader reader) throws IOException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Prompt XML not readable: " + e.getMessage(), e);
        }
        if (!GROUP.equals(root.getTagName()) && !VALUES.equals(root.getTagName())) {
            throw new IOException("Prompt XML must start with " + GROUP + " or " + VALUES + ": " + root.getTagName());
        }
        PromptGroup group = new PromptGroup(root.getAttribute("name"));
        PromptValues values = new PromptValues(group);
        NodeList prompts = root.getElementsByTagName("Prompt");
        try {
            for (int i = 0; i < prompts.getLength(); i++) {
                Element prompt = (Element) prompts.item(i);
                String type = prompt.getAttribute("type");
                PromptDefinitionInterface definition = PromptDefinition.of(prompt.getAttribute("name"),
                        type.length() == 0 ? PromptDataType.STRING : PromptDataType.valueOf(type),
                        prompt.hasAttribute("default") ? prompt.getAttribute("default") : null);
                group.addPromptDefinition(definition);
                NodeList items = prompt.getElementsByTagName("Value");
                List<String> texts = new ArrayList<String>();
                for (int j = 0; j < items.getLength(); j++) {
                    texts.add(items.item(j).getTextContent());
                }
                if (!texts.isEmpty()) {
                    values.setPromptValue(definition, texts.size() == 1 ? texts.get(0) : texts);
                }
            }
        } catch (IllegalArgumentException e) {
            throw new IOException("Prompt XML holds an invalid definition: " + e.getMessage(), e);
        } catch (InvalidPromptValueException e) {
            throw new IOException(e.getMessage(), e);
        }
        return GROUP.equals(root.getTagName()) ? group : values;
    }

    /** The definitions of the values' group with the values set. */
    public static String write(PromptValues values) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement(VALUES);
            root.setAttribute("name", values.getPromptGroup().getName());
            doc.appendChild(root);
            Map<String, Object> set = values.getValues();
            for (PromptDefinitionInterface definition : values.getPromptGroup().getPromptDefinitions()) {
                PromptDataType type = definition.getPromptDataType();
                Element prompt = doc.createElement("Prompt");
                prompt.setAttribute("name", definition.getPromptName());
                prompt.setAttribute("type", type.name());
                if (definition.isDefaultValueSet()) {
                    prompt.setAttribute("default", type.format(definition.getDefaultValue()));
                }
                Object value = set.get(definition.getPromptName());
                Collection<?> items = value == null ? Collections.emptyList()
                        : value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
                for (Object item : items) {
                    Element v = doc.createElement("Value");
                    v.setTextContent(type.format(item));
                    prompt.appendChild(v);
                }
                root.appendChild(prompt);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException("Prompt values not writable as XML", e);
        }
    }
}
