/*
 * Shows the rail rules screen: the layout is inflated, a bundled PDF of the rules is rendered into
 * a PDFView, and the header gets a custom font, a fixed title and a highlighted submenu icon.
 * onCreate drives setup in a fixed order, because every findViewById call depends on
 * setContentView having run first. The class also keeps an HTML rendering path: one method returns
 * the rules as a hand-built HTML string, and another wraps it with Estaticos helpers and loads it
 * into a WebView with the asset folder as base URL. The remaining public methods take a View and
 * switch to other screens; most of them finish this one afterwards.
 */
package com.zallarel.trensuburbano.SuburContent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.zallarel.trensuburbano.R;
import com.zallarel.trensuburbano.SuburContent.metodosGenerales.Estaticos;

/**
 * Screen with no fields of its own. All its state lives in the inflated views and the PDF viewer,
 * so it is rebuilt from assets each time onCreate runs.
 */
public class AvisoReglas extends Activity {
	
	/**
	 * Runs setup in this order: layout, the Estaticos call, header fonts, submenu highlight, then
	 * the PDF. The PDF view is the only content shown; the HTML builder below is not invoked here.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById in the helpers below. Without it each lookup returns
        // null and the first setTypeface or fromAsset call throws a NullPointerException.
        setContentView(R.layout.aviso_reglas);
        
        // The activity is passed as context to a shared static helper before any view setup. Its
        // effect is not visible from this class.
        Estaticos.getTipsData(AvisoReglas.this);
        
        // Also styles the sub-subtitle, since setTypeFontHeader ends by calling
        // setTypeFontContent.
        setTypeFontHeader();
        // Marks the manual entry in the submenu as active so the user can see which section is
        // open.
        setCurrentSubmenu();
      
        // Runs last, after the header is styled, so the text views are already set when the
        // document starts loading.
        setPDF();
    }

	/**
	 * Renders the rules from a PDF stored in the app assets instead of HTML. The layout must
	 * contain a PDFView with id pdfview, otherwise the cast target is null.
	 */
	private void setPDF() {
		
		PDFView pdfView = (PDFView) findViewById(R.id.pdfview);
		// The viewer reads the file by asset name, so the name must match the packaged file
		// exactly, including case. load() starts rendering with default settings, with no page
		// range or listeners configured.
		pdfView.fromAsset("Reglas2025.pdf").load();
		
	}

	/**
	 * Styles the screen title and sets its text in code, which replaces whatever text the layout
	 * defines for txtTitleScreen.
	 */
	private void setTypeFontHeader() {
		
		TextView txtTitleScreen = (TextView) findViewById(R.id.txtTitleScreen);
		// Typeface.createFromAsset throws if the font file is missing from assets. A rename of the
		// file therefore crashes the screen at startup rather than falling back to a default font.
		txtTitleScreen.setTypeface(Typeface.createFromAsset(getAssets(),"FF_DIN_Condensed_Bold.ttf"));
		// The title is a hard-coded Spanish string rather than a string resource, so it does not
		// follow the device locale.
		txtTitleScreen.setText("Viajando en el Suburbano");
		
		// Chained here, so one call from onCreate styles both the title and the sub-subtitle. A
		// caller of this method gets both effects.
		setTypeFontContent();
	}
	
	/**
	 * Applies the same condensed bold asset font to the sub-subtitle. Its text is left as the
	 * layout sets it.
	 */
	private void setTypeFontContent() {
		
		TextView txtSubSubTitle = (TextView) findViewById(R.id.txtSubSubTitle);
		// Builds a second Typeface from the same asset rather than reusing the one made for the
		// title. Both views look the same, but the font file is read twice.
		txtSubSubTitle.setTypeface(Typeface.createFromAsset(getAssets(),"FF_DIN_Condensed_Bold.ttf"));
	}
	
	/**
	 * Builds a complete HTML page from the rules text and shows it in the webAviso WebView. The
	 * layout must contain that WebView id for this to run without a NullPointerException.
	 */
	private void fillAviso() {
		
		String avisoTemp1 = "";
		
		// The view is looked up before the content is built. A missing id only fails later, at
		// loadDataWithBaseURL.
		WebView webAviso = (WebView) findViewById(R.id.webAviso);
		// avisoTemp1 starts empty, so after this line it holds exactly the rules HTML after it
		// passes through the Estaticos helper.
		avisoTemp1 += Estaticos.setWebAcentos(this.getAvisoContentTarifa2020());
		
		// Page assembled as prefix + body + suffix. The two Estaticos strings supply whatever
		// wraps the body fragment, which on its own has no html or body tags.
		String dataLoad = Estaticos.getInitWebView()+avisoTemp1+Estaticos.getEndWebView();
		
		webAviso.loadDataWithBaseURL(
	    		"file:///android_asset/",
	    		dataLoad,
	            "text/html", 
	            "utf-8",
	            null);
	}
	
	/**
	 * Returns the full rules as one concatenated HTML fragment. Each rule is a red bold heading
	 * div followed by justified text divs, with br tags for spacing. Two img tags load the fare
	 * table and the schedule from assets, so they only display when the base URL points at the
	 * asset folder, as fillAviso sets it up.
	 */
	private String getAvisoContentTarifa2020() {
		
		 // The fares and penalty amounts are plain text inside this string, not values computed by
		 // the app. A tariff change means editing this literal and, if needed, the referenced
		 // images.
		 return "<div style='color:red;margin-top:20px;margin-bottom:20px'><b>Disposiciones Generales</b></div>"+
		 		"<div style='text-align:justify;'>Es responsabilidad del usuario acatar lo mencionado en estas REGLAS DE APLICACIÓN.<br/>"+
		 		"No serán toleradas y en su caso, serán retiradas las personas que realicen alguna actividad dentro de los coches y pidan una retribución económica (cantantes, payasos, vendedores ambulantes, pordioseros, etc.), así también las demás personas que utilizan las estaciones (apartaderos técnicos), los coches del Ferrocarril Suburbano y Centros de Transferencia Modal, para cualquier fin diverso al de su transportación.</div>"+
		 			
		 		"<div style='color:red;margin-top:20px;margin-bottom:20px'><b>Regla N 1. Título (tarjeta)</b></div>"+
		 		"<div style='text-align:justify;'>El Título (tarjeta) es personal e individual, de forma que sólo puede ser utilizado por una sola persona en cada trayecto. En caso de que no funcione adecuadamente por causas ajenas al usuario, será recogido y marcado con una perforación por el Jefe de Estación, se reemplazará sin costo por uno nuevo y el saldo será depositado en el nuevo Título. El Título, así como el saldo que se cuente en el mismo, es responsabilidad del usuario y en caso de robo o extravío, Ferrocarriles Suburbanos no es responsable de este evento, y por tanto no es posible su devolución o reembolso.</div>"+
		 		 
		 		"<div style='text-align:justify;'>Para cualquier reclamación respecto a un saldo adquirido y no cargado en un título, deberá hacerse con un Jefe de Estación y únicamente con su recibo de compra, el cual deberá coincidir con el título (tarjeta) materia de la reclamación.</div>"+
		 		
		 		"<div style='text-align:justify;'>Los títulos (tarjetas) solo podrán ser comprados y recargados en las taquillas y máquinas que se encuentran dentro del sistema del Ferrocarril Suburbano.</div>"+
		 		
		 		"<div style='text-align:justify;'>El título de transporte tiene una vigencia de 5 años a partir del momento de su venta, y de 2 años si ésta no tiene accesos al sistema o recargas, contados a partir del último acceso o recarga.</div>"+		
		 		
		 		"<div style='color:red;margin-top:20px;;margin-bottom:20px'><b>Regla N 2. Tarifa de pasaje</b></div>"+
		 		"<div style='text-align:justify;'>Los costos de uso del servicio son:<br/><br/>"+
		 			"- Título (tarjeta): $15.00 (quince pesos 00/100 M.N.)<br/>"+
		 			" - Viaje corto (0 a 12.89 km): $8.00 (ocho pesos 00/100 M.N.) <br/>"+
		 			"- Viaje largo (12.90 km a 25.59 km): $19.00 (diecinueve pesos 00/100 M.N.) <br/><br/>"+
		 		
		 			"De acuerdo a la siguiente tabla:<br/><br/>"+
		 			"<img style='width:100%;height:auto;' src='ManualReglas/ManualReglas2.png' /><br/><br/>"+
		 			
		 			"<b>Todo menor de edad que mida</b> menos de 115 cm <b>de estatura no deberá pagar pasaje.</b><br/><br/>"+
		 		"</div>"+
		 		
		 		"<div style='text-align:justify;'>Para la venta o recarga de Títulos (tarjetas), el personal de taquillas está facultado para regresar cambio completo en operaciones realizadas con billetes de hasta $1000.00 (mil pesos 00/100 M.N.). En caso de que el usuario quiera recargar su tarjeta con un billete mayor a los indicados en el siguiente párrafo, y que la taquilla no se encuentre en operación, el usuario podrá realizar su recarga con el Jefe de Estación.</div>"+
		 		
		 		"<div style='text-align:justify;'>Para la venta o recarga de Título (tarjetas), se cuenta con dos tipos de máquinas, una de ellas acepta billetes de $20, $50, $100 y $200, así como monedas de $0.50, $1.00, $2.00, $5.00 y $10.00 y entregan cambio. El otro tipo de máquina acepta billetes de $20, $50, $100, $200, $500 y $1000, al igual que monedas de $0.50, $1.00, $2.00, $5.00 y $10.00 y no entregan cambio. El Título (tarjeta) funcionará como un monedero electrónico, cuyo saldo en pesos se actualizará en función de la operación realizada (recarga, validación o pago).</div>"+
		 		
		 		"<div style='text-align:justify;'><br/>Una vez dentro de la estación (pasando la línea de torniquetes), aquel usuario que no tenga un Título (tarjeta), porque se ha introducido ilegalmente o lo ha extraviado, debe comprar uno nuevo en la taquilla para poder seguir utilizando el servicio, con un cargo por penalización (ver sanciones), en caso de negarse se turnará a las autoridades competentes.</div>"+
		 		
		 		"<div style='text-align:justify;'><br/>Una vez dentro de la estación (pasando la línea de torniquetes), aquel usuario que no tenga Título (tarjeta) porque le ha sido robado, deberá presentar la denuncia correspondiente ante el Ministerio Público adscrito a Ferrocarriles Suburbanos, que se encuentra en las estaciones Buenavista y Cuautitlán y posteriormente, se le permitirá la salida.</div>"+
		 		
		 		"<div style='text-align:justify;'><br/>En ningún caso se permitirá la validación de un Título que no disponga de saldo suficiente para efectuar la operación en curso, debiendo el usuario recargar la tarjeta o comprar una nueva</div>"+
		 		
		 	    "<div style='color:red;margin-top:20px;margin-bottom:20px'><b>Regla N 3. Seguridad del usuario </b></div>"+
		 		
		 		"<div  style='text-align:justify;'>Todos los pasajeros cuentan con un seguro de viajero que cubre lesiones corporales y muerte accidental.<br/><br/>"+
		 		"Las estaciones y trenes cuentan con un sistema de vigilancia basado en videocámaras.</div>"+
		 		
		 		"<div style='color:red;margin-top:20px;margin-bottom:20px'><b>Regla N 4. Horarios</b></div>"+
		 		"<div  style='text-align:justify;'>El Ferrocarril Suburbano dará servicio en los siguientes horarios: </div>"+
		 		
		 	    "<div style='margin-top:10px;margin-bottom:10px'><img style='width:100%;height:auto;' src='ManualReglas/ManualReglas.png' /></div>"+
		 	    
		 		"<div style='color:red;margin-top:20px;margin-bottom:20px'><b>Regla N 5. Del uso adecuado de las instalaciones, equipos y coches </b></div>"+
		 		
		 		"<div  style='text-align:justify;'>Los usuarios del Ferrocarril Suburbano deben transitar en las estaciones y sus accesos, en el sentido que se encuentre señalado; el uso de las instalaciones y trenes será dentro de los horarios de servicio y exclusivamente para fines de su transportación.<br/></div>"+
		 		
		 		"<div  style='text-align:justify;'><br/>Las máquinas de venta y recarga deben usarse de acuerdo con los instructivos presentados en las mismas</div>"+
		 		
		 		"<div  style='text-align:justify;'><br/>Por su seguridad no corra, ni empuje al estar en los andenes, trenes escaleras fijas y eléctricas.</div>"+
		 		
		 		"<div  style='text-align:justify;'><br/>Los menores de doce años sólo podrán hacer uso del Ferrocarril Suburbano cuando estén acompañados por una persona mayor que se responsabilice de su seguridad.</div>"+
		 	    
		 		"<div  style='text-align:justify;'><br/>Los usuarios no podrán rebasar las líneas de seguridad (de color amarillo) que se encuentran marcadas en los bordes de los andenes, y sólo podrán hacerlo exclusivamente para entrar o salir del coche.</div>"+
		 		
		 		"<div  style='text-align:justify;'><br/>Por seguridad, los usuarios del Ferrocarril Suburbano deben estar pendientes durante el ascenso o descenso de los trenes de la señal sonora y visual, ya que al funcionar indica que se ha iniciado el cierre de puertas, momento en el cual no deben intentar bajar o subir del coche.</div>"+
		 		
		 		"<div  style='text-align:justify;'><br/>Los dispositivos de emergencia, instalados en los andenes y coches, los extintores de incendio, teléfonos rojos, entre otros, sólo podrán ser operados por los usuarios en caso de emergencia, tales como: incendio o accidente corporal grave.</div>"+
		 	   
		 		"<div  style='text-align:justify;'><br/>La basura y desperdicios de toda naturaleza deben depositarse dentro de los recipientes colocados para tal efecto en las estaciones.</div>"+
		 		
		 		"<div  style='text-align:justify;'><br/>Antes de subir a los coches, los usuarios del Ferrocarril Suburbano permitirán salir a los usuarios que se disponen a descender de él.</div>"+
		 	
		 		"<div style='color:red;margin-top:20px;margin-bottom:20px'><b>Regla N 6. Personas con capacidades diferentes</b></div>"+
		 		
		 		"<div  style='text-align:justify;'>Toda persona con alguna dificultad de movilidad permanente o temporal, que impida o dificulte su desplazamiento, podrá acudir al departamento de atención a clientes ubicado en la estación Buenavista para solicitar una tarjeta que le permita el uso de las instalaciones y servicios para personas con movilidad reducida, dicha tarjeta tendrá una vigencia de 12 meses para aquellas personas cuya dificultad de movilidad sea permanente y de 6 meses para las personas con dificultad de movilidad temporal, la vigencia se contará a partir de la fecha de emisión de la tarjeta y deberá ser sustituida a su vencimiento.<br/><br/>"+
		 		
		 		"Para la obtención o sustitución de la tarjeta se deberá presentar en original identificación oficial vigente y un certificado o informe médico con la fecha de expedición no mayor a tres meses, emitido por una Institución Pública de Salud en hoja membretada, en el que se observe el diagnostico, nombre del paciente, nombre, firma autógrafa y numero de cedula profesional del médico. <br/><br/>"+
		 		
		 		"Por su seguridad, los discapacitados visuales (invidentes) podrán transportarse acompañados de un perro guía (lazarillo) y preferentemente deben ubicarse dentro del tren en el espacio destinado para las personas con capacidades diferentes.<br/><br/>"+
		 		
		 		"Por su seguridad, las personas con silla de ruedas deben ubicarse dentro del tren en el espacio destinado para las personas con capacidades diferentes, aplicando el freno a las ruedas de la silla y colocándose el cinturón de seguridad, antes de llegar a su destino, accionarán el botón que se ubica aproximadamente a 50 cm del piso, con la finalidad de que el Agente de Conducción esté enterado de su descenso y le brinde el tiempo necesario para realizarlo.<br/><br/>"+  
		
		 		"Las personas con problemas auditivos deben estar pendientes durante su ascenso o descenso, de la lámpara de color amarillo que se encuentra en el interior de los trenes y parte superior de todas las puertas, ya que al funcionar de manera intermitente, está avisando que se inicia el cierre de las puertas, momento en el cual no deben intentar subir o bajar del coche.<br/><br/>"+
		
		 		"Las personas que padezcan de sus facultades mentales deben ser acompañadas por un adulto que se responsabilice de su seguridad.<br/><br/>"+

		 		"Los elevadores ubicados en las estaciones son de uso exclusivo para personas con capacidades diferentes y en su caso, un acompañante, personas de la tercera edad y mujeres en evidente estado de embarazo, así como personas que circulen con carriola.</div>"+
		
				"<div style='color:red;margin-top:20px;margin-bottom:20px'><b>Regla N 7. Prohibiciones</b></div>"+
				
				"<div  style='text-align:justify;'>Queda prohibido sentarse en el piso y escaleras de las estaciones, así como en el piso del interior del coche.<br/><br/>"+
				
				"Queda prohibido el ingreso de objetos metálicos que estén descubiertos. Todos deben estar empacados en bolsas de plástico y/o cartón.<br/><br/>"+
				
				"Se prohíbe el ingreso a las instalaciones y trenes del Ferrocarril Suburbano a toda persona que porte zapatos deportivos con tacos o tachones, para evitar caídas y lesiones.<br/><br/>"+
			
				"Se prohíbe a los usuarios del Ferrocarril Suburbano ingresar a la cabina del coche e intentar maniobrarlo; así como ingresar a las áreas restringidas indicadas en las instalaciones.<br/><br/>"+
			
				"El uso indebido y causar daño a las máquinas de venta y recarga de tarjetas, torniquetes de entrada y salida, es motivo de consignación ante la autoridad competente.<br/><br/>"+
				
				"Quien haga uso indebido de los dispositivos de emergencia, será consignado ante la autoridad competente.<br/><br/>"+
				
				"La persona que sea sorprendida dañando las instalaciones y coches del Ferrocarril Suburbano (grafiti, scratch, etc.) será consignada ante la autoridad competente.<br/><br/>"+
				
				"Se prohíbe poner obstáculos al cierre de las puertas, tratar de abrirlas o cerrarlas, sin utilizar los botones que para tal efecto se encuentran instalados en las puertas, tanto interior como exteriormente. El uso indebido de estos botones será motivo de consignación ante la autoridad competente.<br/><br/>"+

				"Se prohíbe escupir, fumar, prender cerillos o encendedores dentro de las estaciones y carros del Ferrocarril Suburbano<br/><br/>"+
			
				"Se prohíbe arrojar objetos a las vías por donde circula el Ferrocarril Suburbano.<br/><br/>"+
				
				"Queda prohibido hacer funcionar dentro de los coches o de las estaciones del Ferrocarril Suburbano, aparatos de radio u otros objetos sonoros que produzcan molestias a las personas.<br/><br/>"+
			
				"Se prohíbe servirse de los trenes del Ferrocarril Suburbano para efectuar transporte de carga. Los usuarios a discreción de Ferrocarriles Suburbanos solamente podrán transportar bolsas, transportadoras de animales, portafolios o pequeñas maletas o bultos con las siguientes dimensiones máximas: 80 x 60 x 30 cm, lo cual podrá ser comprobado con los medidores instalados en cada estación, esto para evitar que estorben el movimiento o causen molestias a los demás pasajeros o al servicio.<br/><br/>"+
		
				"Se prohíbe el ingreso al sistema con bicicletas, triciclos, patinetas, patines y diablitos (estos últimos rodando).<br/><br/>"+
			
				"Por ningún motivo se podrán transportar materiales inflamables, explosivos, de fácil combustión o malolientes que pongan en peligro la seguridad o comodidad de las personas, de los coches o de las instalaciones del Ferrocarril Suburbano.<br/><br/>"+
				
				"Queda prohibido el transporte de animales si éstos no están en una transportadora adecuada (con excepción de los perros guía o lazarillos).<br/><br/>"+
				
				"Queda prohibido hacer uso de las estaciones o de los trenes del Ferrocarril Suburbano a personas en notorio estado de ebriedad,  (intoxicación por alcohol) o intoxicadas por cualquier otra sustancia.<br/><br/>"+
				
				"Queda prohibido el ingreso de armas de fuego y punzo-cortantes, la persona que sea sorprendida con alguna de éstas, será consignada ante la autoridad competente.<br/><br/>"+
			
				"Se prohíbe el consumo de alimentos y bebidas en el interior de las estaciones y vagones del Ferrocarril Suburbano</div>"+
									
				"<div style='color:red;margin-top:20px;margin-bottom:20px'><b>Regla N 8. Protección Civil</b></div>"+
				
				"<div  style='text-align:justify;'>Para proteger la vida de los usuarios, éstos no deben transportar elementos metálicos que les posibiliten acercarse a una distancia de 2 metros del sistema de catenaria (cable suspendido en la parte superior de la estación, el cual está energizado con Alta Tensión), desde cualquier punto o posición que se encuentren.<br/><br/>"+
			
				"En caso de incendios o temblores, el usuario debe seguir las indicaciones publicadas para estos eventos y seguir las indicaciones del personal del Ferrocarril Suburbano.</div>"+
			
				"<div style='color:red;margin-top:20px;margin-bottom:20px'><b>Regla N 9. Regularización y Sanciones</b></div>"+
				
				"<div  style='text-align:justify;'>Los usuarios deberán cumplir con el ciclo de validación de entrada y salida, siempre en ese orden. La forma de cobro por los servicios prestados es de la siguiente manera: Al registrar una entrada el sistema descontará del título (tarjeta) el monto equivalente a un viaje corto. Al momento de validar la salida, el sistema verificará el recorrido realizado, si este fuese menor a 12.89 km, se habilitará la salida en el torniquete y se estará en condiciones de abandonar la estación. Si por el contrario la distancia recorrida es mayor a los 12.89 km y por lo tanto hubiera realizado un viaje largo, al validar en el torniquete cobrará la diferencia hasta cubrir el precio de un viaje largo.<br/><br/>"+
			
				"Al no validar, ya sea en la entrada o en la salida, se aplicará una regularización y/o sanción como sigue:<br/><br/>"+
		
				"- Al validar a la salida. Si no existe entrada alguna registrada en el sistema, se aplicará una regularización que será hasta alcanzar el cobro de un viaje largo, es decir la cantidad de $19.00 (Diecinueve pesos 00/100 M.N.).<br/><br/>"+
			
				"- Al validar a la entrada. Si no existe registrada la salida que cumpla el ciclo de la operación anterior se deduce que el usuario no validó la salida anterior, por lo que entonces se le aplica una sanción hasta alcanzar el cobro de un viaje largo, es decir la cantidad de $19.00 (Diecinueve pesos 00/100 M.N.).<br/><br/>"+
			
				"- Al validar a la entrada. Si la anterior operación es una entrada en la misma estación o en otra, tras haber transcurrido el tiempo máximo (5 minutos), se deduce que el usuario no validó la salida anterior, entonces se le aplica una regularización hasta alcanzar el cobro de un viaje largo, es decir la cantidad de $19.00 (Diecinueve pesos 00/100 M.N.).<br/><br/>"+
		
				"- Al validar a la salida. Si no se cuenta con el saldo suficiente, el usuario deberá recargar el Título (tarjeta), de negarse se le retirará el Título y abandonará la estación.<br/><br/>"+
	
				"- Al validar una salida. Si el tiempo de recorrido excede el límite máximo de tiempo de viaje (2 horas), con respecto a la hora de validación de la entrada, la sanción será de $19.00 (Diecinueve pesos 00/100 M.N.) adicional a lo que hubiera pagado inicialmente.<br/><br/>"+
			
				"- Si el usuario valida la entrada y por algún motivo debe abandonar las instalaciones de manera inmediata, deberá esperar 2 minutos para poder validar la salida y se cobrará el costo de un viaje corto $8.00 (ocho pesos 00/100 M.N.).<br/><br/>"+
		
				"Las sanciones no caducan, es decir, una tarjeta que tenga sanción pendiente de aplicar, no podrá ser validada hasta que dicha sanción haya sido abonada.<br/><br/>"+
		
				"No hay devolución en las sanciones aplicadas.<br/><br/>"+
		
				"A cualquier persona que incumpla lo estipulado en el presente reglamento se le prohibirá el uso del servicio de transporte y se le requerirá que abandone las instalaciones de inmediato.</div>"+
				
				"<div style='color:red;margin-top:20px;margin-bottom:20px'><b>Regla N 10. Interrupción del servicio y otros</b></div>"+
				
				"<div  style='text-align:justify;'>En caso de que el servicio se vea interrumpido por causas imputables al Ferrocarril Suburbano, por un caso fortuito o de fuerza mayor, el importe del servicio cobrado al usuario se le abonará nuevamente en su tarjeta, ya que éste no llegó a su destino.<br/><br/>"+
			
				"Cuando por accidente algún objeto propiedad del usuario caiga en la vía, éste debe informar al Jefe de Estación para que se realice la recuperación del mismo.<br/><br/>"+
			
				"Cuando un usuario extravíe un objeto de su propiedad deberá notificarlo al personal de seguridad y Jefe de Estación.<br/><br/>"+
			
				"Cuando el usuario encuentre algún objeto olvidado (carteras, lentes, bolsas, etc.), dentro de las instalaciones y coches del Ferrocarril Suburbano, debe dirigirse y entregar el objeto con el Jefe de Estación.<br/><br/>"+
			
				"En caso de cualquier controversia de las presentes Reglas, será la Agencia Reguladora del Transporte Ferroviario quien atenderá lo conducente. <br/><br/>"+
				
				"Vigencia: A partir de la fecha de registro ante la Agencia Reguladora del Transporte Ferroviario<br/></div>";			
	}
	
	/**
	 * Public and taking a View, the signature Android needs for an android:onClick attribute in
	 * the layout. Opens the Llegar screen.
	 */
	public void btnLlegar(View v) {
		
		Intent intent = new Intent(this,Llegar.class);
		startActivity(intent);
		// Closing this activity after the new one starts keeps the rules screen off the back
		// stack, so back from Llegar does not return here.
		finish();
	}
	
	/**
	 * Opens the news list and finishes this screen, the same way as btnLlegar.
	 */
	public void btnNoticias(View v) {
		
		Intent intent = new Intent(this,NoticiasList.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Opens the Horario screen and finishes this one, so the two screens replace each other
	 * instead of stacking.
	 */
	public void btnHorario(View v) {
		
		Intent intent = new Intent(this,Horario.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Opens Info without calling finish, unlike most handlers here. This screen stays underneath,
	 * and back from Info returns to the rules.
	 */
	public void btnInfo(View v) {
		
		Intent intent = new Intent(this,Info.class);
		// Starts the activity with no extras. Info receives no data from this screen.
		startActivity(intent);
	}
	
	/**
	 * Opens Question and, like btnInfo, keeps this screen on the back stack.
	 */
	public void btnQuest(View v) {
		
		Intent intent = new Intent(this,Question.class);
		startActivity(intent);
	}
	
	/**
	 * Header back button. It only closes this activity, returning to whatever screen is beneath it
	 * in the task.
	 */
	public void btnBack(View v) {
		finish();
	}
	
	/**
	 * Overrides system back to call finish directly, which closes the screen the same way as
	 * btnBack.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	  
	  /**
	   * Submenu handler that opens the Ruta screen. Finishing afterwards means moving between
	   * submenu sections never piles up screens.
	   */
	  public void showRuta(View v) {
	    	
	    	Intent intent = new Intent(this,Ruta.class);
	    	startActivity(intent);
	    	finish();
	    }
	    
	    /**
	     * Opens ConoceTarjeta from the submenu and finishes this screen.
	     */
	    public void showConoce(View v) {
	    	
	    	Intent intent = new Intent(this,ConoceTarjeta.class);
	    	startActivity(intent);
	    	finish();
	    }
	    
	    /**
	     * Opens Preguntas from the submenu and finishes this screen.
	     */
	    public void showPreguntas(View v) {
	    	
	    	Intent intent = new Intent(this,Preguntas.class);
	    	startActivity(intent);
	    	finish();
	    }
	    
	    /**
	     * The manual entry in the submenu points at this same class.
	     */
	    public void showManual(View v) {
	    	
	    	// Tapping it starts a fresh AvisoReglas instance, which reruns onCreate and reloads
	    	// the PDF.
	    	Intent intent = new Intent(this,AvisoReglas.class);
	    	startActivity(intent);
	    	// The current instance is then finished, so only the new copy remains on the back
	    	// stack.
	    	finish();
	    }
	    
	    /**
	     * Opens the Aviso screen from the submenu and finishes this one, like the other submenu
	     * handlers.
	     */
	    public void showAviso(View v) {
    	
		    Intent intent = new Intent(this,Aviso.class);
	    	startActivity(intent);
	    	finish();
	    }
		
		/**
		 * Replaces the manual icon with its active drawable. The layout must contain imgManual,
		 * and the drawable must exist in resources.
		 */
		private void setCurrentSubmenu() {
			
			ImageView imgManual = (ImageView) findViewById(R.id.imgManual);
			// Only this one icon is changed, so the other submenu icons keep whatever images the
			// layout gives them.
			imgManual.setImageResource(R.drawable.ico_submenu_viajando_manual_active);
		}
}
