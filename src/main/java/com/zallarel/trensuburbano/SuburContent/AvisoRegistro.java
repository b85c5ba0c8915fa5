/*
 * Shows a fixed privacy notice, written as Spanish HTML, inside a WebView, and closes when asked.
 * onCreate inflates the layout and then calls fillAviso. fillAviso takes the markup from
 * getAvisoContent, passes it through Estaticos.setWebAcentos, wraps the result between
 * Estaticos.getInitWebView and Estaticos.getEndWebView, and loads that string into the view. No
 * state is kept between calls, and the page is rebuilt each time the activity is created. The
 * on-screen back handler and the system back key both just finish the activity, which returns to
 * whatever screen launched it.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;

/**
 * Activity with no fields. Everything it shows comes from the string in getAvisoContent, so
 * changing the notice means editing that method and rebuilding the app.
 */
public class AvisoRegistro extends Activity {
	/**
	 * The annotation lets the compiler check that this matches Activity.onCreate(Bundle). A
	 * mistyped signature would otherwise create a separate method that the platform never calls.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The platform throws SuperNotCalledException if an Activity subclass does not call
		// through to super.onCreate.
		super.onCreate(savedInstanceState);
		// The layout must contain a WebView with id webAviso; otherwise fillAviso gets null from
		// findViewById and fails when it loads the page.
		setContentView(R.layout.aviso_registro);
		// Called after setContentView because findViewById only finds views once the layout is
		// inflated. It runs on every onCreate and nothing is read from savedInstanceState, so each
		// new instance of this screen builds and loads the full page again.
		fillAviso();
	}
	/**
	 * Builds the complete page as one string and hands it to the WebView in a single load call.
	 * This method itself makes no network request.
	 */
	private void fillAviso(){
	     // The cast assumes webAviso is a WebView. If the layout gave that id to another view
	     // type, this line would throw ClassCastException before anything loads.
	     WebView wcontenido = (WebView)findViewById(R.id.webAviso);
		 // Only the notice body goes through setWebAcentos. The prefix and suffix added on the
		 // next line are used exactly as Estaticos returns them, so any markup they carry is not
		 // passed through that helper.
		 String avisoContent = Estaticos.setWebAcentos(getAvisoContent());
		 // Order matters here: the Estaticos prefix comes first, the body sits in the middle and
		 // the suffix comes last. The body holds only div, span and list elements, so any
		 // enclosing document structure must come from those two pieces.
		 String content =  Estaticos.getInitWebView() + avisoContent +  Estaticos.getEndWebView();
		 // Loaded as a page, not as a data URL, so a '#' or '%' in the text stays as written. The
		 // "utf-8" argument matters because the text carries non-ASCII letters.
		 wcontenido.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	 }
	
	/**
	 * Returns the notice as one HTML fragment. Every piece in the initializer is a string literal,
	 * so Java folds the whole concatenation into a single compile-time constant. Each call
	 * therefore returns the same text at no extra cost.
	 */
	private String getAvisoContent(){
		String strHtml = "<div style='color:red;'><b>RESPONSABLE</b></div>" +
				"<div style='text-align:justify;'><span style='color:red;text-align:justify;'>Compa\u00f1\u00eda Ferroviaria Ejemplo, S.A.P.I. de C.V. </span>(en lo sucesivo &ldquo;Compa\u00f1\u00eda Ferroviaria Ejemplo&rdquo;), con domicilio en Av. Ejemplo 100, Colonia Centro, C.P. 00000, Ciudad Ejemplo, es responsable de sus Datos Personales, de conformidad con lo establecido por la normatividad legal aplicable y las pol\u00edticas de Compa\u00f1\u00eda Ferroviaria Ejemplo, y al respecto hace de su conocimiento el presente Aviso de Privacidad. </div>" +
				"<div style='color:red;margin-top:20px'><b>DATOS PERSONALES</b></div>" +
				"<div style='text-align:justify;'>Para las finalidades que se mencionan m\u00e1s adelante le solicitamos los siguientes Datos Personales: (i) datos de identificaci\u00f3n; (ii) datos de contacto; (iii) datos patrimoniales; (iv) datos sensibles (estado de salud, antecedentes m\u00e9dicos y afiliaci\u00f3n sindical e informaci\u00f3n biom\u00e9trica); (v) datos acad\u00e9micos;  (vi) datos sobre caracter\u00edsticas f\u00edsicas, y (vii) datos laborales y de seguridad social. Tambi\u00e9n recabamos fotograf\u00edas, grabaciones de audio, im\u00e1genes y documentos: (i) de identificaci\u00f3n y contacto, (ii) legales relativos a cuestiones laborales o de seguridad social, (iii) para acreditar su experiencia laboral, estudios o autorizaci\u00f3n legal para realizar determinada actividad; y (iv)  documentos con informaci\u00f3n sensible como ex\u00e1menes y reportes m\u00e9dicos, estudios socioecon\u00f3micos y estudios psicom\u00e9tricos. </div>" +
				"<div style='color:red;margin-top:20px;'><b>FINALIDADES </b></div>" +
				"<div style='text-align:justify;'>Le informamos que los Datos Personales recabados por <span style='color:red;'>Compa\u00f1\u00eda Ferroviaria Ejemplo</span> ser\u00e1n utilizados para las siguientes finalidades: </div>" +
				"<div><ul>" +
				"<li style='text-align:justify;'>Identificaci\u00f3n y contacto;</li>"+	
		      	"<li style='text-align:justify;'> Reclutamiento y selecci\u00f3n de candidatos;</li>"+
		       	"<li style='text-align:justify;'> Para conocer sus antecedentes laborales, acad\u00e9micos y situaci\u00f3n patrimonial; </li>"+
			    "<li style='text-align:justify;'>Brindarle capacitaci\u00f3n;</li>"+
				"<li style='text-align:justify;'>Elaborar su expediente; </li>"+
				"<li style='text-align:justify;'> Proteger la seguridad e integridad de las personas dentro de las instalaciones en las que prestamos nuestros servicios;</li>"+
				"<li style='text-align:justify;'> Cumplir las obligaciones derivadas de nuestras actividades y servicios de transporte de pasajeros. </li>"+
				"<li style='text-align:justify;'> Asegurarnos que las personas con las que tenemos relaci\u00f3n cumplan las obligaciones legales o contractuales a su cargo;</li>"+
				"<li style='text-align:justify;'> Otorgar facilidades y servicios a nuestros usuarios, colaboradores y visitantes, incluyendo en algunos casos atenci\u00f3n m\u00e9dica en caso de emergencia: </li>"+
				"<li style='text-align:justify;'>Brindar atenci\u00f3n y servicios adicionales a nuestros usuarios, y </li>"+
				"<li style='text-align:justify;'> Cumplir las obligaciones legales, contables, regulatorias y contractuales a cargo de Compa\u00f1\u00eda Ferroviaria Ejemplo, incluyendo aquellas en materia fiscal, de protecci\u00f3n civil    y aquellas aplicables a la transportaci\u00f3n de pasajeros. </li>"+
				"</ul>" +
				"<div style='margin-top:10px;text-align:justify;'>Asimismo, utilizamos sus Datos Personales para finalidades no esenciales tales como:</div>" +
				"<ul>"+
				"<li style='text-align:justify;'> Brindarle informaci\u00f3n sobre los servicios del Tren Ejemplo;</li>" +
				"<li style='text-align:justify;'> Evaluar la calidad de nuestros servicios;</li>" +
				"<li style='text-align:justify;'> Comunicarle informaci\u00f3n sobre novedades y eventos relacionados con el Tren Ejemplo, y ; </li>" +
				"<li style='text-align:justify;'> Conocer el perfil y las necesidades de nuestros usuarios;</li>" +
				"</ul>" +
				"</div>" +
				"<div style='margin-top:20px;color:red;text-align:justify;'>Por favor considere que cuando sea aplicable, si usted no manifiesta su oposici\u00f3n para que sus datos personales sean tratados en los t\u00e9rminos se\u00f1alados en el presente aviso, se entender\u00e1 que ha otorgado su consentimiento para ello.</div>"+
		        "<div style='margin-top:20px;text-align:justify;'>Le recordamos que si no nos proporciona sus datos de manera personal o directa usted cuenta con un plazo de 5 d\u00edas h\u00e1biles para manifestar que no desea que sus Datos Personales sean tratados para las finalidades que no son necesarias ni dieron origen a la relaci\u00f3n jur\u00eddica con usted. Para ejercer este derecho, su solicitud deber\u00e1 realizarse por escrito y contener al menos la siguiente informaci\u00f3n: (i) su nombre completo; (ii) tel\u00e9fono; (iii) el domicilio y correo electr\u00f3nico que usted designe para o\u00edr y recibir notificaciones; (iv) copia de una identificaci\u00f3n oficial vigente o, en su caso, original y copia del instrumento legal con el que se acredite la personalidad del representante legal del titular de los Datos Personales; (v) los Datos Personales a los que se refiere su solicitud; (vi) cualquier otro elemento o documento que facilite la localizaci\u00f3n de sus Datos Personales (tales como la fecha en la que nos proporcion\u00f3 sus Datos Personales, la relaci\u00f3n que tiene con nosotros o el motivo por el cual nos proporcion\u00f3 sus Datos Personales), y (vii) las finalidades no esenciales a las que desea oponerse. Si desea realizar una solicitud, conocer el procedimiento y requisitos para ejercer este derecho o si tiene alguna duda por favor escr\u00edbanos al correo electr\u00f3nico privacidad@tren-ejemplo.example </div>"+
				"<div style='color:red;margin-top:20px'><b>TRANSFERENCIAS </b></div>" +
			    "<div  style='text-align:justify;'>Para cumplir con las finalidades descritas en este Aviso, sus Datos Personales pueden ser transferidos y tratados dentro y fuera del pa\u00eds a: (i) autoridades y entidades de la administraci\u00f3n p\u00fablica federales o locales, incluyendo la Secretar\u00eda de Comunicaciones y Transportes para cumplir con obligaciones legales, contables y regulatorias de <span style='color:red;'>Compa\u00f1\u00eda Ferroviaria Ejemplo</span> y con  los t\u00e9rminos y condiciones de la relaci\u00f3n jur\u00eddica que exista o llegara a existir con usted y con las obligaciones derivadas de dicha relaci\u00f3n, a\u00fan despu\u00e9s de su terminaci\u00f3n, e (ii) instituciones de cr\u00e9dito para cumplir los t\u00e9rminos y condiciones de la relaci\u00f3n de servicios o en general de la relaci\u00f3n jur\u00eddica que exista o llegara a existir con usted y con las obligaciones posteriores a su terminaci\u00f3n. </div>"+
				"<div style='margin-top:20px'>Adicionalmente tambi\u00e9n transmitimos sus Datos Personales a accionistas, sociedades controladoras, subsidiarias o afiliadas de <span style='color:red;'>Compa\u00f1\u00eda Ferroviaria Ejemplo</span> en M\u00e9xico o en el extranjero para cumplir las obligaciones legales, contables, regulatorias y contractuales de Compa\u00f1\u00eda Ferroviaria Ejemplo, para la entrega de reportes y cumplimiento de normatividad interna en materia corporativa y para cumplir los t\u00e9rminos de una restructuraci\u00f3n corporativa, incluyendo la fusi\u00f3n, consolidaci\u00f3n, venta, liquidaci\u00f3n o transferencia de activos. </div>"+
				"<div style='color:red;margin-top:20px'><b>COOKIES Y WEB BEACONS</b></div>" +
				"<div  style='text-align:justify;'>Nuestro sitio de internet <span style='color:red;'>www.tren-ejemplo.example</span>, en lo sucesivo el Sitio, utiliza cookies, las cuales permiten navegar con m\u00e1s facilidad y desarrollar ciertas funciones, as\u00ed como conseguir informaci\u00f3n sobre los h\u00e1bitos de navegaci\u00f3n del usuario del Sitio.</div>" +
				"<div style='margin-top:20px;text-align:justify;'>Si usted desea restringir o eliminar las cookies de nuestro Sitio, por favor elija la opci\u00f3n adecuada en la configuraci\u00f3n de su navegador de internet. La funci\u00f3n de Ayuda debe indicarle c\u00f3mo hacerlo. Por favor considere que no permitir o eliminar el uso de las cookies puede impedir que utilice nuestro Sitio con todas sus funciones.</div>" +
				"<div style='margin-top:20px;text-align:justify;'>Nuestro Sitio utiliza Google Analytics, un servicio de an\u00e1lisis de la red proporcionado por Google, Inc., que utiliza cookies (_utma, _utmb,_utmc, _utmz) con la finalidad de conocer la actividad del usuario. </div>" +
				"<div style='color:red;margin-top:20px;text-align:justify;'><b>DERECHOS ARCO Y REVOCACI\u00d3N</b></div>" +
				"<div  style='text-align:justify;'>Usted tiene derecho de acceder a sus Datos Personales, rectificarlos en caso de ser inexactos o incompletos; cancelarlos u oponerse al tratamiento de los mismos (Derechos Arco) y revocar su consentimiento para el tratamiento de sus Datos Personales. </div>" +
				"<div style='color:red;margin-top:20px;text-align:justify;'><b>MEDIOS Y PROCEDIMIENTO PARA EJERCER SUS DERECHOS ARCO Y DE REVOCACI\u00d3N</b></div>" +
				"<div  style='text-align:justify;'>Para ejercer estos derechos, su solicitud deber\u00e1 realizarse por escrito seg\u00fan se indica m\u00e1s adelante y contener al menos la siguiente informaci\u00f3n: (i) su nombre completo; (ii) tel\u00e9fono; (iii) el domicilio y correo electr\u00f3nico que usted designe para o\u00edr y recibir notificaciones; (iv) copia de una identificaci\u00f3n oficial vigente del titular de los Datos Personales; (v) en caso de que la solicitud se realice a trav\u00e9s de un representante se requiere: copia de una identificaci\u00f3n oficial vigente del representante y copia del documento legal con el que se acredite la personalidad del representante legal (instrumento p\u00fablico, carta poder firmada ante dos testigos, acta de nacimiento para el caso de los menores o sentencia judicial); (vi) cualquier otro elemento o documento que facilite la localizaci\u00f3n de sus Datos Personales (fecha en la que nos proporcion\u00f3 sus Datos Personales, la relaci\u00f3n que tiene con nosotros (proveedor, cliente, empleado o prestador de servicios) o el motivo por el cual nos proporcion\u00f3 sus Datos Personales; (vii) la explicaci\u00f3n clara y precisa de los Datos Personales a los que se refiere su solicitud y el derecho que desea ejercer (acceso, rectificaci\u00f3n, cancelaci\u00f3n, oposici\u00f3n o revocaci\u00f3n); y (viii) en el caso de rectificaci\u00f3n, las modificaciones a realizarse y aportar la documentaci\u00f3n legal que acredite fehacientemente la petici\u00f3n.  Por favor considere que para que se tenga por presentada su solicitud usted deber\u00e1 acreditar su identidad o su personalidad presentando en el domicilio se\u00f1alado en este Aviso el original de la documentaci\u00f3n descrita anteriormente. Si desea realizar una solicitud, conocer el procedimiento y requisitos para el ejercicio de estos derechos o si tiene alguna duda por favor escr\u00edbanos al correo electr\u00f3nico <span style='color:red;'>privacidad@tren-ejemplo.example </span> </div>" +
				"<div style='color:red;margin-top:20px;text-align:justify;'>El acceso a sus Datos Personales se le proporcionar\u00e1 en un formato impreso o electr\u00f3nico, seg\u00fan sea aplicable a cada caso, o en el medio que en su caso Compa\u00f1\u00eda Ferroviaria Ejemplo y usted acuerden. </div>" +
				"<div style='color:red;margin-top:20px;text-align:justify;'><b>L\u00cdMITES A LA DIVULGACI\u00d3N </b></div>" +
				"<div  style='text-align:justify;'>Si usted no desea seguir recibiendo comunicados o promociones por parte de Compa\u00f1\u00eda Ferroviaria Ejemplo puede enviar un correo electr\u00f3nico a nuestro Encargado del \u00c1rea de Protecci\u00f3n de Datos Personales al correo electr\u00f3nico <span style='color:red;'>privacidad@tren-ejemplo.example.</span>  Dicho correo debe contener los mismos requisitos establecidos en los incisos i) a vi) establecidos en el procedimiento para ejercer los Derechos ARCO y  de Revocaci\u00f3n.  Asimismo, le pedimos sea tan amable de indicarnos el correo electr\u00f3nico o tel\u00e9fono a que se refiere su solicitud.</div>"+
				"<div style='color:red;margin-top:20px'><b>CONTACTO </b></div>" +
				"<div style='text-align:justify;'>Para conocer m\u00e1s sobre c\u00f3mo puede ejercer los derechos descritos o si tiene alguna duda sobre el procedimiento para ejercer dichos derechos o sobre c\u00f3mo limitar el uso o divulgaci\u00f3n de sus datos personales, por favor contacte a nuestro Encargado del \u00c1rea de Protecci\u00f3n de Datos Personales al correo electr\u00f3nico <span style='color:red;'>privacidad@tren-ejemplo.example </span></div>" +
				"<div style='color:red;margin-top:20px'><b>MODIFICACI\u00d3N DEL AVISO  </b></div>"+
				"<div style='text-align:justify;'>Compa\u00f1\u00eda Ferroviaria Ejemplo puede modificar el presente Aviso de Privacidad. Dicha modificaci\u00f3n aparecer\u00e1 publicada en  <span style='color:red;'>www.tren-ejemplo.example</span></div>"+
				"<div style='margin-top:20px'>Este documento es confidencial y propiedad de Compa\u00f1\u00eda Ferroviaria Ejemplo. Queda prohibida su reproducci\u00f3n parcial o total y deber\u00e1 ser usado bajo las normas de control de documentos establecidas por la empresa.</div>";

				

				// The fragment has no html, head or body tags of its own, which is why fillAviso
				// wraps it before loading.
				return strHtml;
	}
 	/**
 	 * Public with a single View parameter, which is the signature android:onClick binding from a
 	 * layout requires. That binding fails at click time if the signature changes. The method
 	 * starts no other screen, so finishing simply reveals the previous activity on the back stack.
 	 */
 	public void btnBack(View view){
    	finish();
    }
 	/**
 	 * Replaces the default back handling with a direct finish, so the system back key has the same
 	 * effect as btnBack.
 	 */
 	@Override
 	public void onBackPressed(){
		finish();
 	}
}
