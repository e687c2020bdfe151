/*
 * Maps one event record with the Simple XML framework. Every child is optional, so a list or field
 * stays null when its element is absent. Address, Collection, Image and Text elements repeat
 * inline, directly under the record without wrapper elements. SinfonetElement turns each Document
 * into one EventDocument.
 */
package info.zallefen.culturonda.datatype;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Document {
	
    @ElementList(required=false, inline=true, entry="Address")
    public ArrayList<AddressDocument> listAddress;
    
    @ElementList(required=false, inline=true, entry="Collection")
    public ArrayList<CollectionDocument> listCollection;
    
    @ElementList(required=false, inline=true, entry="Image")
    public ArrayList<ImageDocument> listImages;
    
    @ElementList(required=false, inline=true, entry="Text")
    public ArrayList<TextDocument> listText;
    
    @Element(required=false)
    public GPSDocument GPS;
    
    @Element(required=false)
    public String DocId;

    @Element(required=false)
    public String DocLang;
    
    @Element(required=false)
    public String DocModified;
    
    @Element(required=false)
    public String DocOwner;
    
    @Element(required=false)
    public String DocOwnerName;
    
    @Element(required=false)
    public String DocPublished;
    
    @Element(required=false)
    public String DocType;
}
