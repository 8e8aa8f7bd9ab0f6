package util;

/**
 * Holds the web service namespace and endpoint address as mutable static strings.
 */
public class WebServiceUtil
{
    //命名空间
    public static String nameSpace= "http://service.example/";

    //WebService地址
    public static String url="http://203.0.113.10:8080/api/ClientAPI.asmx";
}
