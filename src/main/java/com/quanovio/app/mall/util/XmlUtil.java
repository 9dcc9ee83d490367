/*
 * Appends logged request records to an XML file on disk. writeXml gives the text for a fresh file
 * with an empty configs root. insertNode then parses that file, adds a config element whose
 * children are the ConfigBean's fields, and rewrites the whole file. insertNode is synchronized,
 * so calls through the getInstance() object run one at a time and cannot interleave one parse with
 * another write.
 */
package com.quanovio.app.mall.util;

import com.quanovio.app.base.fragment.mall.model.ConfigBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * The request log file: an XML document with one &lt;config&gt; element per logged request, whose
 * children carry the fields of its ConfigBean.
 */
public class XmlUtil {

    /**
     * Created when the class loads; getInstance always returns this object.
     */
    private static final XmlUtil INSTANCE = new XmlUtil();

    public static XmlUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The content of a new, empty log.
     */
    public static String writeXml() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<configs></configs>\n";
    }

    /**
     * Appends one &lt;config&gt; for the bean to the log at path and writes the file back.
     */
    public synchronized void insertNode(String path, ConfigBean bean) throws Exception {
        // The file must already exist and hold a root element, such as the writeXml text;
        // otherwise parse throws and nothing is written.
        File file = new File(path);
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        Element config = document.createElement("config");
        // problem and project_mark are read as fields and the rest through getters. The order of
        // these calls is the child order in the file.
        add(document, config, "problem", bean.problem);
        add(document, config, "identify_num", bean.getIdentify_num());
        add(document, config, "interface_url", bean.getInterface_url());
        add(document, config, "interface_param", bean.getInterface_param());
        add(document, config, "method", bean.getMethod());
        add(document, config, "use_time", bean.getUse_time());
        add(document, config, "http_status", bean.getHttp_status());
        add(document, config, "occurr_time", bean.getOccurr_time());
        add(document, config, "project_mark", bean.project_mark);
        add(document, config, "model", bean.getModel());
        add(document, config, "machine_type", bean.getMachine_type());
        // The record is appended last under the root, so entries stay in call order.
        document.getDocumentElement().appendChild(config);

        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // Writing to the same File overwrites it with the whole document, old records included.
        transformer.transform(new DOMSource(document), new StreamResult(file));
    }

    private static void add(Document document, Element parent, String name, String value) {
        Element element = document.createElement(name);
        // A null value becomes an empty element, so every config gets all eleven children.
        element.setTextContent(value == null ? "" : value);
        parent.appendChild(element);
    }
}
