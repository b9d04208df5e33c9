package com.ixderio.agmobile.house.h5offline;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Helpers that pull type names and bounding-corner coordinates out of WFS
 * XML text, either by string searching or by DOM parsing.
 */
public class TileUtil {
  public interface LoadCallBack {
    void onLoad();
  }

  /**
   * 从wfs的xml中提取lowercorner 和 uppercorner 使用字符串匹配的方法直接得到
   *
   * @return typeName、lowerCorner、upperCorner 以空格连接的字符串
   */
  public String parseXml(String xml) {
    // Fixed offsets skip each marker: 15 is the length of typeName="szsq: and 17 of
    // <gml:lowerCorner> or <gml:upperCorner>. If a marker is absent, indexOf gives -1 and
    // substring throws.
    return xml.substring(xml.indexOf("typeName=\"szsq:") + 15,
                         xml.indexOf("\" srsName")) + " "//typeName
           + xml.substring(xml.indexOf("<gml:lowerCorner>") + 17,
                           xml.indexOf("</gml:lowerCorner>")) + " "//lowerCorner
           + xml.substring(xml.indexOf("<gml:upperCorner>") + 17,
                           xml.indexOf("</gml:upperCorner>"));//upperCorner
  }

  /**
   * 用DOM解析wfs的xml
   *
   * @param xml wfs的xml
   * @return 返回拿到的参数键值对map，解析失败时返回null
   */
  public Map<String, String> parseXmlHn(String xml) {
    try {
      ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());
      // readXmlByDOM catches its own parse errors, so a null here comes from a wrong root element
      // or a null xml.
      Map<String, String> tileInfo = readXmlByDOM(bais);
      return tileInfo;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 用DOM解析wfs的xml
   *
   * @param inputStream InputStream类型的xml
   * @return 返回拿到的参数键值对map
   */
  public static Map<String, String> readXmlByDOM(InputStream inputStream) {
    Map<String, String> map = new HashMap<String, String>();
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // 不解析外部实体
    factory.setExpandEntityReferences(false);
    try {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (ParserConfigurationException ignored) {
      // 解析器不支持这些特性
    }
    try {
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.parse(inputStream);
      Element root = doc.getDocumentElement();
      // The factory is not namespace-aware, so names match the literal prefix, such as wfs:.
      if (!root.getNodeName().equals("wfs:GetFeature")) {//标签不对
        return null;
      }
      if (root.getElementsByTagName("wfs:Query") != null &&
          root.getElementsByTagName("wfs:Query").getLength() > 0) {
        Element typeNameItem = (Element) root.getElementsByTagName("wfs:Query").item(0);
        String typeName = typeNameItem.getAttribute("typeName");
        if (typeName != null) {
          // The name is cut between the first ':' and the last '_', so "ns:abc_1" gives "abc".
          map.put("typeName", typeName.substring(typeName.indexOf(":") + 1, typeName.lastIndexOf("_")));//typeName
        }
      }

      if (root.getElementsByTagName("gml:lowerCorner") != null &&
          root.getElementsByTagName("gml:lowerCorner").getLength() > 0) {
        Element lowerCornerItem = (Element) root.getElementsByTagName("gml:lowerCorner").item(0);
        if (lowerCornerItem.getChildNodes().item(0).getNodeValue() != null) {
          String lowerCornerStr = lowerCornerItem.getChildNodes().item(0).getNodeValue();
          // The corner text is "lon lat", so "113.2 22.5" gives lowerLon 113.2 and lowerLat 22.5.
          String[] lowerCornerValue = lowerCornerStr.split(" ");
          map.put("lowerLat", lowerCornerValue[1]);//下角点纬度
          map.put("lowerLon", lowerCornerValue[0]);//下角点经度
        }
      }

      if (root.getElementsByTagName("gml:upperCorner") != null &&
          root.getElementsByTagName("gml:upperCorner").getLength() > 0) {
        Element upperCornerItem = (Element) root.getElementsByTagName("gml:upperCorner").item(0);
        if (upperCornerItem.getChildNodes().item(0).getNodeValue() != null) {
          String upperCornerStr = upperCornerItem.getChildNodes().item(0).getNodeValue();
          String[] upperCornerValue = upperCornerStr.split(" ");
          map.put("upperLat", upperCornerValue[1]);//上角点纬度
          map.put("upperLon", upperCornerValue[0]);//上角点经度
        }
      }
      inputStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return map;
  }
}
